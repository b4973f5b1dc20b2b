/*
 * Scales the second hand uniformly with the shared animator's value; showHandAnimation attaches it
 * when exactly one task slot is filled.
 */
package com.tordator.duck.daily_red_package;

import android.animation.ValueAnimator;

class Hand2ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final DailyRedPackageActivity activity;

    Hand2ScaleListener(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.hand2Symbol.setScaleX(value);
        activity.hand2Symbol.setScaleY(value);
    }
}
