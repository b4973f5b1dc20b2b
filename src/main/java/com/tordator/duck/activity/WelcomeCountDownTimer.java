/*
 * CountDownTimer for the welcome screen that ignores ticks and calls Welcome.finishInBackground
 * once the full duration passes, which only happens after start() is called on it.
 */
package com.tordator.duck.activity;

import android.os.CountDownTimer;

class WelcomeCountDownTimer extends CountDownTimer {
    final Welcome welcome;

    WelcomeCountDownTimer(Welcome welcome, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.welcome = welcome;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        welcome.finishInBackground();
    }
}
