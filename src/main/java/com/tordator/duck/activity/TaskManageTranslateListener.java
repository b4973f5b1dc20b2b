/*
 * Moves the guide hand as the animated value rises. Value 0 places it at x = right and y = screen
 * height. Value 1 places it at x = right - width / 2 and y = top + height / 2, which is the centre
 * of the lock screen view.
 */
package com.tordator.duck.activity;

import android.animation.ValueAnimator;

import com.tordator.duck.application.MyApp;

class TaskManageTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskManageActivity.GuideAnimator holder;

    TaskManageTranslateListener(TaskManageActivity.GuideAnimator guideAnimator) {
        this.holder = guideAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        holder.getGuideHand().setTranslationX(holder.activity.lockScreenView.getRight() - (holder.activity.lockScreenView.getWidth() / 2) * value);
        // With screen height 1920, top 400 and height 200, value 0.5 gives y = 1920 - 1420 * 0.5 =
        // 1210.
        holder.getGuideHand().setTranslationY(MyApp.getInstance().getScreenHeight() - ((MyApp.getInstance().getScreenHeight() - holder.activity.lockScreenView.getTop() - holder.activity.lockScreenView.getHeight() / 2) * value));
    }
}
