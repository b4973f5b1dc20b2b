/*
 * Removes calendar events titled with the check-in reminder message, which are the same events
 * ReminderStateLoader adds.
 */
package com.tordator.duck.daily_sign;

import com.tordator.duck.utils.CalendarHelper;

class DailySignStarter implements Runnable {
    final DailySignActivity activity;

    DailySignStarter(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CalendarHelper.deleteEventsByTitle(CalendarHelper.checkInMessage);
    }
}
