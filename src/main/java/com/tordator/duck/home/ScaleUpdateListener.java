/*
 * Animation listener that applies each animated value to the owning dialog's hand view as equal X
 * and Y scale.
 */
package com.tordator.duck.home;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeTaskDialog owner;

    ScaleUpdateListener(HomeTaskDialog homeTaskDialog) {
        this.owner = homeTaskDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.handSymbol.setScaleX(value);
        this.owner.handSymbol.setScaleY(value);
    }
}
