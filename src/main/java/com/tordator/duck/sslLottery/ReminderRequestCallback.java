/*
 * Permission result for reminders. Granting hands the calendar work to the host executor through
 * ReminderStateRunnable; an error does nothing, so a denial stays silent.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

class ReminderRequestCallback extends AdListenerAdapter {

    final LotteryItemClickListener owner;

    ReminderRequestCallback(LotteryItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onReward(Object result) {
        HostHolder.getHost().getExecutor().execute(new ReminderStateRunnable(this));
    }
}
