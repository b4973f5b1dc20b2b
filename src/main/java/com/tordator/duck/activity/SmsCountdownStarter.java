/*
 * Disables and greys the SMS code button, then starts a countdown timer on it. The timer is stored
 * on the activity reached through the callback's task.
 */
package com.tordator.duck.activity;

import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.VerifyCodeTimer;

class SmsCountdownStarter implements Runnable {
    final SmsRequestCallback holder;

    SmsCountdownStarter(SmsRequestCallback holder) {
        this.holder = holder;
    }

    public void run() {
        holder.task.activity.codeButton.setEnabled(false);
        holder.task.activity.codeButton.setTextColor(MyApp.getInstance().getResources().getColor(R.color.hint_color));
        holder.task.activity.codeButton.setBackgroundResource(R.drawable.register_sms_pressed);
        // 60000 ms in total with a 1000 ms tick gives 60 one-second steps.
        holder.task.activity.countDownButton = new VerifyCodeTimer(60000L, 1000L, holder.task.activity.codeButton, holder.task.activity.codeButton);
        holder.task.activity.countDownButton.start();
    }
}
