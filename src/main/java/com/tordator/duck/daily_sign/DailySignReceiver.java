/*
 * On every broadcast it receives, turns on the daily sign activity's calendar reminder, ignoring
 * the intent's contents.
 */
package com.tordator.duck.daily_sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DailySignReceiver extends BroadcastReceiver {
    final DailySignActivity activity;

    DailySignReceiver(DailySignActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.setCalendarReminder(true);
    }
}
