/*
 * Draws the view's bitmap as a centred circle, then outlines it with a 1dp ring in a settable
 * color that starts as white. onDraw fills the circle through a bitmap shader scaled from the
 * drawable's bounds to the view size, then reuses the same paint for the stroke. Because of that
 * reuse, the shader must be cleared and the style switched between the two passes. setBorderColor
 * only stores the color, which shows on the next draw.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ff.common.ScreenMetrics;

public class CircularWithWhiteBorderImage extends ImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor=Color.WHITE;

    public CircularWithWhiteBorderImage(Context context) {
        super(context);
    }

    public CircularWithWhiteBorderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularWithWhiteBorderImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        Bitmap b = toBitmap(drawable);
        if (b == null) {
            return;
        }
        RectF rect = new RectF(drawable.getBounds());
        BitmapShader shader = new BitmapShader(b,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        try {
            Matrix matrix = new Matrix();
            // Scales from the drawable's bounds to the view size; 50x50 bounds in a 100x100 view
            // are doubled.
            matrix.setScale(getWidth() / rect.right, getHeight() / rect.bottom);
            shader.setLocalMatrix(matrix);
        } catch (Exception ignored) {
        }
        paint.setShader(shader);
        // Set explicitly because the previous draw left the shared paint in STROKE style.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((getRight() - getLeft()) * 0.5f,
                (getBottom() - getTop()) * 0.5f,
                Math.min(getWidth(), getHeight()) / 2.0f, paint);


        paint.setStyle(Paint.Style.STROKE);
        // If the shader were not cleared, the ring would be painted with the bitmap instead of the
        // border color.
        paint.setShader(null);
        paint.setColor(borderColor);
        // The int result makes the stroke width a whole number of pixels.
        int width= ScreenMetrics.getInstance().dpToPixels(1.0f);
        paint.setStrokeWidth(width);
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // ring inside the view; width/2 is integer division, so a 3px stroke gives an offset of 1.
        canvas.drawCircle((getRight() - getLeft()) * 0.5f,
                (getBottom() - getTop()) * 0.5f,
                Math.min(getWidth(), getHeight()) / 2.0f-width/2, paint);
    }

    public void setBorderColor(int color){
        this.borderColor=color;
    }

}
