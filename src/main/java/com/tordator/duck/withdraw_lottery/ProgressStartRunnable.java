/*
 * Grows the yellow bar once, over 1.5 s, from zero to the bean's percent of the gray bar's width;
 * ProgressWidthListener applies each frame.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;

class ProgressStartRunnable implements Runnable {
    public void run() {
        // Integer arithmetic truncates before the float conversion: a width of 601 and a percent
        // of 37 give 22237 / 100 = 222.
        ValueAnimator valueanimator = ValueAnimator.ofFloat(0.0F, activity.progressGray.getWidth() * bean.percent / 100);
        valueanimator.addUpdateListener(new ProgressWidthListener(this));
        valueanimator.setDuration(1500L);
        valueanimator.setRepeatCount(0);
        valueanimator.start();
    }

    final WithdrawLotteryActivity activity;
    final WithdrawLotteryModelBean bean;

    ProgressStartRunnable(WithdrawLotteryActivity withdrawlotteryactivity, WithdrawLotteryModelBean withdrawlotterymodelbean) {
        activity = withdrawlotteryactivity;
        bean = withdrawlotterymodelbean;
    }
}
