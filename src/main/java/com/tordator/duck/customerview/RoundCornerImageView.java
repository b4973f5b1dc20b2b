/*
 * Draws its bitmap clipped to a rounded rectangle that fills the view, scaled uniformly until it
 * covers both dimensions, and hands the bitmap to an optional LockScreenPageFragment on each draw.
 * onDraw replaces the ImageView drawing entirely, so the scale type and drawable bounds have no
 * effect.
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
import com.tordator.duck.task.LockScreenPageFragment;

public class RoundCornerImageView extends ImageView {

    private Paint paint;

    public LockScreenPageFragment bitmapListener;

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable makes onDraw return without
     * drawing.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        return null;
    }

    public RoundCornerImageView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

        // The larger of the two ratios makes the image cover the whole view, and with no
        // translation the overflow is cut at the right or bottom. A 100x100 bitmap in a 300x200
        // view takes max(3, 2) = 3, so it is drawn 300x300 and its lower 100 pixels are hidden.
        float scaleBitmap = Math.max(1.0f * getWidth() / bitmap.getWidth(), 1.0f * getHeight() / bitmap.getHeight());

        Matrix matrix = new Matrix();
        matrix.setScale(scaleBitmap, scaleBitmap);
        bitmapShader.setLocalMatrix(matrix);

        paint.setShader(bitmapShader);
        canvas.drawRoundRect(rectF, MyApp.getInstance().toPixels(6), MyApp.getInstance().toPixels(6), paint);

        // Runs on every onDraw, not only when the image changes.
        if (bitmapListener != null) {
            bitmapListener.updateBackground(bitmap);
        }
    }
}
