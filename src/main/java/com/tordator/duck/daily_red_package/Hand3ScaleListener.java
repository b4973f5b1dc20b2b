/*
 * Scales the third hand uniformly with the shared animator's value; showHandAnimation attaches it
 * when exactly two task slots are filled.
 */
package com.tordator.duck.daily_red_package;

import android.animation.ValueAnimator;

class Hand3ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final DailyRedPackageActivity activity;

    Hand3ScaleListener(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.hand3Symbol.setScaleX(value);
        activity.hand3Symbol.setScaleY(value);
    }
}
