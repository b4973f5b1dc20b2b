/*
 * Applies each animated value to both scale axes of the hand symbol, so it keeps its shape. The
 * animator has to produce Float values.
 */
package com.tordator.duck.gold_box;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GoldBoxActivity activity;
    ScaleAnimatorListener(GoldBoxActivity activity) {
        this.activity = activity;
    }
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        activity.symbolHand.setScaleX(animatedValue);
        activity.symbolHand.setScaleY(animatedValue);
    }
}
