/*
 * Sizes itself with the width the layout gives and a height scaled from the drawable's aspect
 * ratio, then copies that size into mirrorView's layout params. The mirror's relayout is posted so
 * that it runs after this measure pass.
 */
package com.ff.common.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Keeps its width and takes the height that keeps the image's aspect ratio; mirrorView (e.g. the
 * picked screenshot beside a sample) is given the same size.
 */
public class AutoAdjustHeightImageView extends ImageView {
    /**
     * Optional; a mirror without layout params is left as it is.
     */
    public View mirrorView;

    public AutoAdjustHeightImageView(Context context) {
        super(context);
    }

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure supplies the width; only the height is replaced after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();
        // With no drawable, or a drawable without an intrinsic size, the default measurement
        // stays.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        int width = getMeasuredWidth();
        // Integer math, e.g. width 540 and a 1080x1920 image give 540 * 1920 / 1080 = 960.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, height);
        if (mirrorView != null) {
            ViewGroup.LayoutParams lp = mirrorView.getLayoutParams();
            // Only a real change is written, so repeated measures don't keep requesting layout of
            // the mirror.
            if (lp != null && (lp.width != width || lp.height != height)) {
                lp.width = width;
                lp.height = height;
                final View mirror = mirrorView;
                // The relayout is posted so that it runs after the current measure pass rather
                // than inside it.
                mirror.post(new Runnable() {
                    @Override
                    public void run() {
                        mirror.requestLayout();
                    }
                });
            }
        }
    }
}
