package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.settings.StepCode;
import com.tordator.duck.utils.CalendarHelper;

/**
 * Calendar writes run off the main thread; their boolean result, not the enabled flag, decides the
 * toggle.
 */
class ReminderStateLoader implements Runnable {
    final DailySignActivity activity;
    final boolean enabled;

    ReminderStateLoader(DailySignActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The saved preference decides whether the events are written or removed. A false result
        // leaves the toggle unselected.
        boolean hasEvent = StepCode.isReminderEnabled() && CalendarHelper.addLateMorningEvents(CalendarHelper.checkInMessage, 5);
        if (!StepCode.isReminderEnabled())
            CalendarHelper.deleteEventsByTitle(CalendarHelper.checkInMessage);
        HostHolder.getHost().getHandler().post(new ReminderToggleUpdater(this, hasEvent));
    }
}
