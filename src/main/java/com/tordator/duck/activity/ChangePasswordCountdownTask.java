/*
 * Runs through MyApp.mainHandler once the SMS request succeeds. It reaches the activity through
 * ChangePasswordSmsCallback and ChangePasswordSmsTask, disables the code button, then builds and
 * starts its timer.
 */
package com.tordator.duck.activity;

import com.tordator.duck.customerview.SmsCodeTimer;

class ChangePasswordCountdownTask implements Runnable {
    final ChangePasswordSmsCallback owner;

    ChangePasswordCountdownTask(ChangePasswordSmsCallback changePasswordSmsCallback) {
        this.owner = changePasswordSmsCallback;
    }

    @Override
    public void run() {
        owner.sms.owner.getCodeButton.setEnabled(false);
        // The timer gets 60000 ms and 1000 ms, and the same button is passed for both view
        // arguments.
        owner.sms.owner.countDownTimer = new SmsCodeTimer(60000L, 1000L, owner.sms.owner.getCodeButton, owner.sms.owner.getCodeButton);
        owner.sms.owner.countDownTimer.start();
    }
}
