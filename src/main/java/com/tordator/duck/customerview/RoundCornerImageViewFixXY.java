/*
 * Draws its bitmap stretched to the view's exact width and height inside a rounded rectangle,
 * ignoring the aspect ratio; onDraw skips ImageView's own drawing and shows nothing for drawables
 * other than BitmapDrawable.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tordator.duck.application.MyApp;

/**
 * 拉伸的圆角图片
 */
public class RoundCornerImageViewFixXY extends ImageView {

    private Paint paint;


    /**
     * Returns null for anything but a BitmapDrawable, which makes onDraw return before drawing.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        return null;
    }

    public RoundCornerImageViewFixXY(Context context) {
        super(context);
        init();
    }

    public RoundCornerImageViewFixXY(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerImageViewFixXY(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        if (bitmap == null) {
            return;
        }

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Separate ratios per axis stretch the image: a 100x100 bitmap in a 300x200 view gets
        // scales 3 and 2 and fills it exactly as 300x200.
        float scaleX = 1.0f * getWidth() / bitmap.getWidth();
        float scaleY = 1.0f * getHeight() / bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        bitmapShader.setLocalMatrix(matrix);

        paint.setShader(bitmapShader);
        // Both corner radii are toPixels(5), one less than RoundCornerImageView uses.
        canvas.drawRoundRect(rectF, MyApp.getInstance().toPixels(5), MyApp.getInstance().toPixels(5), paint);
    }
}
