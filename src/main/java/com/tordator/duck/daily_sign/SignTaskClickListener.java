/*
 * Sends a click on a sign-in day into the gold-box task click flow. It passes the bean's sign task
 * and a SignTaskCallback, which then sends the sign-in report.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.tordator.duck.gold_box.GoldBoxTaskClickListener;

class SignTaskClickListener implements View.OnClickListener {
    final DailySignActivity activity;
    final DailySignBean bean;

    SignTaskClickListener(DailySignActivity activity, DailySignBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        new GoldBoxTaskClickListener(activity, bean.getSignTaskBean(), new SignTaskCallback(this)).onClick(null);
    }
}
