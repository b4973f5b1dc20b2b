/*
 * Copies each animated float from the activity's jump animator to symbolHand as both its X and Y
 * scale, so the hand grows and shrinks evenly.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;

class ButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        activity.symbolHand.setScaleX(f);
        activity.symbolHand.setScaleY(f);
    }

    final WithdrawLotteryActivity activity;

    ButtonScaleListener(WithdrawLotteryActivity withdrawlotteryactivity) {
        activity = withdrawlotteryactivity;
    }
}
