/*
 * Sizes an image view to the full screen width and to a height that keeps the drawable bitmap's
 * aspect ratio. Each measure pass lets ImageView measure normally, then reads the bitmap's pixel
 * size into two fields, and overrides the result when both are nonzero. If the drawable is missing
 * or not bitmap-backed, the fields keep their earlier values, so the default measurement stands
 * only until a bitmap size has been read.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoAdjustHeightImageView_full_width extends ImageView {
    private int imageHeight;
    private int imageWidth;

    public AutoAdjustHeightImageView_full_width(Context context) {
        super(context);
    }

    public AutoAdjustHeightImageView_full_width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getImageSize() {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            //获取图片并强制转换成bitmap
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
        } catch (Exception e) {
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getImageSize();
        if (imageWidth != 0 && imageHeight != 0) {
            // Uses the display width rather than the width the parent offered, so the view is as
            // wide as the screen.
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080-pixel display and a 400x300 bitmap give 1080*300/400 = 810; integer
            // division truncates.
            setMeasuredDimension(displayWidth, displayWidth * this.imageHeight / this.imageWidth);
        }
    }
    public AutoAdjustHeightImageView_full_width(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
