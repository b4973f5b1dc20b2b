/*
 * Disables the get-code button and starts a new SmsCodeTimer bound to it, reaching the activity
 * through the callback's owner runnable.
 */
package com.tordator.duck.activity;

import com.tordator.duck.customerview.SmsCodeTimer;

class StartCountdownRunnable implements Runnable {
    final SmsSendCallback owner;

    StartCountdownRunnable(SmsSendCallback owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.owner.activity.getCodeButton.setEnabled(false);
        // The timer gets 60000L and 1000L, which is sixty steps of 1000, and the same button for
        // both of its view arguments.
        owner.owner.activity.countDownTimer = new SmsCodeTimer(60000L, 1000L, owner.owner.activity.getCodeButton, owner.owner.activity.getCodeButton);
        owner.owner.activity.countDownTimer.start();
    }
}
