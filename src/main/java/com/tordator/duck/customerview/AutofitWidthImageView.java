/*
 * Keeps the width that ImageView measured and sets the height from the drawable bitmap's aspect
 * ratio. Each onMeasure reads the bitmap's pixel size into fields through getImageSize; while
 * either size is still zero, the normal measurement stands.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutofitWidthImageView extends ImageView {

    private int imageHeight;

    private int imageWidth;

    public AutofitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getImageSize() {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            // A drawable that is not a BitmapDrawable throws ClassCastException here, which is
            // swallowed, leaving any earlier sizes in place.
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            this.imageWidth = b.getWidth();
            this.imageHeight = b.getHeight();
        } catch (Exception ignored) {

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getImageSize();
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        int width = getMeasuredWidth();
        // Example: a measured width of 600 and a 1200x800 bitmap give 600*800/1200 = 400.
        setMeasuredDimension(width, width * imageHeight / imageWidth);
    }

    public AutofitWidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
