/*
 * Records where a touch starts and ends on the image pager, using raw screen coordinates, and
 * finishes the viewer when the finger moved less than one pixel on both axes.
 */
package com.yj.mcsdk.module.aso.list;

import android.view.MotionEvent;
import android.view.View;

// 轻点图片（按下与抬起位置几乎不变）时关闭查看页
class ImageViewerTouchListener implements View.OnTouchListener {
    final ImageViewerActivity activity;
    float upX;
    float upY;
    float downX;
    float downY;

    ImageViewerTouchListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.upX = event.getRawX();
                this.upY = event.getRawY();
                // Down at (100, 200) and up at (100.5, 200) counts as a tap and closes the viewer;
                // up at (140, 200) is a swipe and does not.
                if (Math.abs(this.upX - this.downX) < 1 && Math.abs(this.upY - this.downY) < 1) {
                    this.activity.finish();
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles swipes.
        return false;
    }
}
