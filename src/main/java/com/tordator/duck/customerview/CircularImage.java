/*
 * Draws the view's bitmap as a filled circle centred in the view, replacing ImageView's normal
 * drawing. onDraw turns the drawable into a bitmap, builds a clamped shader, scales it from the
 * drawable's bounds to the view size, and paints a circle whose radius is half the shorter side. A
 * drawable that is not a BitmapDrawable draws nothing.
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

public class CircularImage extends ImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The drawable's bounds supply the source size; the scaling uses right and bottom as width
        // and height, which holds only when the bounds start at the origin.
        RectF rect = new RectF(drawable.getBounds());
        BitmapShader shader = new BitmapShader(b,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        try {
            Matrix matrix = new Matrix();
            // Example: 100x100 bounds in a 300x200 view scale by 3 and 2, so the circle samples a
            // stretched image.
            matrix.setScale(getWidth() / rect.right, getHeight() / rect.bottom);
            shader.setLocalMatrix(matrix);
        } catch (Exception ignored) {
        }
        paint.setShader(shader);
        // The centre is half the view's width and height; the radius is half the shorter side, so
        // a 300x200 view draws a circle of radius 100.
        canvas.drawCircle((getRight() - getLeft()) * 0.5f,
                (getBottom() - getTop()) * 0.5f,
                Math.min(getWidth(), getHeight()) / 2.0f, paint);
    }
}
