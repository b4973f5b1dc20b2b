/*
 * When a guide animation ends, restores the lock-screen view to its resting position and full
 * opacity, hides the guide hand, and schedules guideAnimator to run again after 2000 ms.
 */
package com.tordator.duck.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tordator.duck.application.MyApp;

class ResetAnimationEndListener extends AnimatorListenerAdapter{

    final TaskManageActivity.GuideAnimator holder;

    ResetAnimationEndListener(TaskManageActivity.GuideAnimator holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.getLockScreenView().setTranslationX(0);
        holder.getLockScreenView().setTranslationY(0);
        holder.getLockScreenView().setAlpha(1);
        holder.getGuideHand().setAlpha(0f);
        // Removing before posting leaves at most one pending run of guideAnimator, even if this
        // listener fires repeatedly.
        MyApp.mainHandler.removeCallbacks(holder.activity.guideAnimator);
        MyApp.mainHandler.postDelayed(holder.activity.guideAnimator, 2000);
    }
}
