/*
 * Applies the shared animator's current value as both X and Y scale of the first hand; onCreate
 * attaches it as the animator's initial listener.
 */
package com.tordator.duck.daily_red_package;

import android.animation.ValueAnimator;

class Hand1ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final DailyRedPackageActivity activity;

    Hand1ScaleListener(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.hand1Symbol.setScaleX(value);
        activity.hand1Symbol.setScaleY(value);
    }
}
