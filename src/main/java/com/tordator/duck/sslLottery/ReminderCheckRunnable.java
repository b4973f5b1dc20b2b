/*
 * Background step that adds morning calendar events with the start message and 3 as arguments. It
 * then posts SignReminderRunnable, carrying whether the events were added, to the host handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.tordator.duck.utils.CalendarHelper;

class ReminderCheckRunnable implements Runnable {

    final LotteryItemClickListener owner;

    ReminderCheckRunnable(LotteryItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean added = CalendarHelper.addMorningEvents(CalendarHelper.startMessage, 3);
        HostHolder.getHost().getHandler().post(new SignReminderRunnable(this, added));
    }
}
