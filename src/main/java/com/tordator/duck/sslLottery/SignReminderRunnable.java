/*
 * Runnable that, when run, passes a long toast to ToastUtils confirming that the sign-in reminder
 * was turned on, but only when enabled is true; otherwise it does nothing.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.ToastUtils;

class SignReminderRunnable implements Runnable {
    final boolean enabled;
    final ReminderCheckRunnable owner;


    SignReminderRunnable(ReminderCheckRunnable reminderCheckRunnable, boolean enabled) {
        this.owner = reminderCheckRunnable;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (this.enabled) {
            ToastUtils.showLong("签到提醒开启成功");
        }
    }
}
