/*
 * Sets the yellow bar's layout width to each animated value, truncated to whole pixels. The params
 * are reassigned so the view is laid out again with the new width.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;

class ProgressWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        android.view.ViewGroup.LayoutParams layoutparams = owner.activity.progressYellow.getLayoutParams();
        layoutparams.width = ((Float) valueanimator.getAnimatedValue()).intValue();
        owner.activity.progressYellow.setLayoutParams(layoutparams);
    }

    final ProgressStartRunnable owner;

    ProgressWidthListener(ProgressStartRunnable progressstartrunnable) {
        owner = progressstartrunnable;
    }
}
