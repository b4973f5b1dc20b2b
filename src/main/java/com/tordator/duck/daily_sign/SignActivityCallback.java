/*
 * Ad listener for the reminder toggle: a reward turns the calendar reminder on through the
 * activity, while an error leaves the reminder checkbox unselected.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.http.AdListenerAdapter;

class SignActivityCallback extends AdListenerAdapter {
    final DailySignActivity activity;

    SignActivityCallback(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReward(Object data) {
        activity.setCalendarReminder(true);
    }

    @Override
    public void onError(String msg) {
        activity.signReminderCheckBox.setSelected(false);
    }
}
