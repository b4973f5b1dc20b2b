/*
 * Draws the view's bitmap stretched to fill the whole view and clipped to a rectangle with rounded
 * corners, in place of ImageView's own drawing. onDraw builds a clamped bitmap shader, scales it
 * separately on x and y so the bitmap covers the view exactly, and paints a round rect with the
 * shared anti-aliased paint. A drawable that is not bitmap-backed draws nothing.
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

public class BigRoundCornerImageViewFixXY extends ImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BigRoundCornerImageViewFixXY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap raw=toBitmap(drawable);
        if(raw==null){
            return;
        }
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        BitmapShader shader = new BitmapShader(raw,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The separate x and y factors ignore aspect ratio; a 200x100 bitmap in a 400x400 view
        // scales by 2 and 4.
        float xRatio=getWidth()*1.0f/raw.getWidth();
        float yRatio=getHeight()*1.0f/raw.getHeight();
        Matrix matrix=new Matrix();
        matrix.setScale(xRatio,yRatio);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Both corner radii are 10 converted through MyApp's toPixels.
        canvas.drawRoundRect(rectF,MyApp.getInstance().toPixels(10),MyApp.getInstance().toPixels(10),paint);
    }

    public BigRoundCornerImageViewFixXY(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
