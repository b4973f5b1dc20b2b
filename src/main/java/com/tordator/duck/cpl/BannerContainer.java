package com.tordator.duck.cpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerContainer extends RelativeLayout {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super against the incoming height spec; only this view's own
        // height is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // keep a fixed banner aspect ratio
        int height = (int) (width / 4.142857F);
        // Height depends on width only: width 1080 gives 1080 / 4.142857 ≈ 260.7, truncated to
        // 260.
        setMeasuredDimension(width, height);
    }

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
