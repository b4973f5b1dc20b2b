/*
 * Adds the check-in reminder events to the calendar on a worker thread, then posts whether that
 * worked to ReminderToggleUpdater on the host handler.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.tordator.duck.utils.CalendarHelper;

class ReminderStateLoader implements Runnable {
    final DailySignActivity activity;
    /**
     * ReminderToggleUpdater reads this to decide whether to show the success toast.
     */
    final boolean enabled;

    ReminderStateLoader(DailySignActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        boolean hasEvent = CalendarHelper.addLateMorningEvents(CalendarHelper.checkInMessage, 5);
        HostHolder.getHost().getHandler().post(new ReminderToggleUpdater(this, hasEvent));
    }
}
