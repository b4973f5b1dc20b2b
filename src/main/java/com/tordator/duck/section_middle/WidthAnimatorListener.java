/*
 * Sets the progress view's width in pixels to each animated value from ProgressAnimationRunnable's
 * animator.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressAnimationRunnable parent;

    WidthAnimatorListener(ProgressAnimationRunnable progressAnimationRunnable) {
        this.parent = progressAnimationRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = parent.activity.progressView.getLayoutParams();
        // The animator is built with ofFloat, so the value is a Float; intValue truncates it, so
        // 99.7 becomes 99.
        layoutParams.width = ((Float) valueAnimator.getAnimatedValue()).intValue();
        parent.activity.progressView.setLayoutParams(layoutParams);
    }
}
