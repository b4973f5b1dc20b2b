/*
 * Scales the first hand uniformly with the shared animator's value; showHandAnimation attaches
 * this one when no task slot is filled yet.
 */
package com.tordator.duck.daily_red_package;

import android.animation.ValueAnimator;

class Hand1ScaleListenerB implements ValueAnimator.AnimatorUpdateListener {
    final DailyRedPackageActivity activity;

    Hand1ScaleListenerB(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.hand1Symbol.setScaleX(value);
        activity.hand1Symbol.setScaleY(value);
    }
}
