/*
 * Per-frame update for the guide animation. As the animated value rises, the guide hand and lock
 * screen view fade out and both slide left by up to the screen width / 2.5.
 */
package com.tordator.duck.activity;

import android.animation.ValueAnimator;

import com.tordator.duck.application.MyApp;

class TaskManageAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskManageActivity.GuideAnimator holder;

    TaskManageAlphaListener(TaskManageActivity.GuideAnimator guideAnimator) {
        this.holder = guideAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        holder.getGuideHand().setAlpha(1f - value);
        holder.getLockScreenView().setAlpha(1f - value);
        // With a 1080-pixel-wide screen, value 0 puts the hand at 540 and value 1 at 540 - 432 =
        // 108, while the lock screen view moves from 0 to -432.
        holder.getGuideHand().setTranslationX(MyApp.getInstance().getScreenWidth() / 2 - value * (MyApp.getInstance().getScreenWidth() / 2.5f));
        holder.getLockScreenView().setTranslationX(-value * (MyApp.getInstance().getScreenWidth() / 2.5f));
    }
}
