/*
 * Copies each animated value of InitialDialog's pulse animator onto the main button's X and Y
 * scale, so the button grows and shrinks evenly in both directions.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final InitialDialog dialog;

    ScaleAnimatorListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        dialog.button.setScaleX(value);
        dialog.button.setScaleY(value);
    }
}
