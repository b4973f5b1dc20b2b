/*
 * CountDownTimer that writes the remaining whole seconds into a DdLotteryModelBean and forwards
 * each tick and the finish to the bean's callback when one is set.
 */
package com.tordator.duck.dd_lottery;

import android.os.CountDownTimer;

class DdLotteryCountdownTimer extends CountDownTimer {
    final DdLotteryModelBean bean;

    DdLotteryCountdownTimer(DdLotteryModelBean model, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        bean = model;
    }

    @Override
    public void onFinish() {
        if (null != bean.callback) {
            bean.callback.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 4999 ms left gives countDown 4.
        bean.countDown = (int) (millisUntilFinished / 1000);
        if (null != bean.callback) {
            bean.callback.onTick(bean.countDown);
        }
    }
}
