/*
 * Animator update listener that applies each animated float as both the X and Y scale of the
 * activity's hand symbol, so it stays uniformly scaled.
 */
package com.tordator.duck.scratch;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ScratchActivity activity;

    ScaleAnimatorListener(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float s = (Float) animation.getAnimatedValue();
        this.activity.handSymbol.setScaleX(s);
        this.activity.handSymbol.setScaleY(s);
    }
}
