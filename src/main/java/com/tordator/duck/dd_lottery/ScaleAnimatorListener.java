/*
 * Animator update listener that applies the current animated value to both scale axes of the
 * activity's hand symbol, keeping its proportions.
 */
package com.tordator.duck.dd_lottery;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    ScaleAnimatorListener(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float animator; an animator producing ints would throw
        // ClassCastException here.
        float value = ((Float) valueAnimator.getAnimatedValue());
        activity.symbolHand.setScaleX(value);
        activity.symbolHand.setScaleY(value);
    }
}
