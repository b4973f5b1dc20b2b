/*
 * CountDownTimer that copies its progress into a CountDownTextView's leftTime and running fields,
 * and forwards each tick and the finish to a CountDownCallback.
 */
package com.tordator.duck.customerview;

import android.os.CountDownTimer;

import com.ff.common.support.CountDownCallback;

class CountDownTextViewTimer extends CountDownTimer {
    final CountDownTextView view;
    final CountDownCallback listener;

    CountDownTextViewTimer(CountDownTextView countDownTextView, long duration, long interval, final CountDownCallback l) {
        super(duration, interval);
        this.view = countDownTextView;
        this.listener = l;
    }

    @Override
    public void onFinish() {
        this.view.leftTime = 0;
        this.view.running = false;
        this.listener.onFinish();
    }

    @Override
    public void onTick(long seconds) {
        // The remaining milliseconds are cut to whole seconds, so 4999 ms gives 4, and the
        // callback receives that value.
        this.view.leftTime = (int) (seconds / 1000);
        this.listener.onTick(this.view.leftTime);
    }
}
