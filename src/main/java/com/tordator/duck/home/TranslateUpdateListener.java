/*
 * Moves a view by the shared shake offsets scaled by the animator's current fraction.
 */
package com.tordator.duck.home;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View target;

    TranslateUpdateListener(View view) {
        this.target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // At fraction 0.5 this gives a translation of -30 on X and 35 on Y.
        float translation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.target.setTranslationX(ShakeAnimator.shakeOffsetX * translation);
        this.target.setTranslationY(ShakeAnimator.shakeOffsetY * translation);
    }
}
