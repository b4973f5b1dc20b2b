/*
 * Runs on the host executor: it adds the morning calendar events, then posts ReminderToastRunnable
 * with the result to the host handler, so the calendar work stays off the handler thread.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.tordator.duck.utils.CalendarHelper;

class ReminderStateRunnable implements Runnable {

    final ReminderRequestCallback owner;

    ReminderStateRunnable(ReminderRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean added = CalendarHelper.addMorningEvents(CalendarHelper.startMessage, 3);
        HostHolder.getHost().getHandler().post(new ReminderToastRunnable(this, added));
    }
}
