/*
 * Sets the guide hand fully opaque when the animation starts, overriding any alpha an earlier
 * frame left, such as a fade from TaskManageAlphaListener.
 */
package com.tordator.duck.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TaskManageAnimatorListener extends AnimatorListenerAdapter {
    final TaskManageActivity.GuideAnimator holder;

    TaskManageAnimatorListener(TaskManageActivity.GuideAnimator guideAnimator) {
        this.holder = guideAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        holder.getGuideHand().setAlpha(1f);
    }
}
