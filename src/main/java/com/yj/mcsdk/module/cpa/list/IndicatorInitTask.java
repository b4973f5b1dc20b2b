/*
 * Computes the tab underline's geometry once the underline view has been laid out, then parks it
 * under the first tab with a zero-length translate animation. The X values it stores on the
 * activity are the ones TabPageChangeListener animates between.
 */
package com.yj.mcsdk.module.cpa.list;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;

class IndicatorInitTask implements Runnable {
    final CpaTaskListActivity activity;

    IndicatorInitTask(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        activity.underlineView.measure(w, h);

        // Reads the laid-out width; posting to the view in initIndicator lets this run after
        // layout.
        activity.underlineWidth = activity.underlineView.getWidth();

        activity.displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);

        activity.screenWidth = activity.displayMetrics.widthPixels;
        // Centres the underline in the left half. A 1080-pixel screen and a 100-pixel underline
        // give (540 - 100) / 2 = 220, and then secondTabX = 440 + 100 = 540.
        activity.firstTabX = ((activity.screenWidth / 2) - activity.underlineWidth) / 2;
        activity.secondTabX = (activity.firstTabX * 2) + activity.underlineWidth;

        // From and to are both firstTabX, so the animation only moves the view there, and
        // setFillAfter keeps it in place afterwards.
        activity.indicatorAnimation = new TranslateAnimation(
                activity.firstTabX, activity.firstTabX, 0, 0);
        activity.indicatorAnimation.setFillAfter(true);
        activity.indicatorAnimation.setDuration(200);
        activity.underlineView.startAnimation(activity.indicatorAnimation);
    }
}
