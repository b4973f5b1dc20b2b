/*
 * Last step of the reminder chain, run on the host handler: it shows a success toast only when the
 * events were added; false shows nothing.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.ToastUtils;

class ReminderToastRunnable implements Runnable {

    final ReminderStateRunnable owner;
    final boolean enabled;

    ReminderToastRunnable(ReminderStateRunnable owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (this.enabled) {
            ToastUtils.showLong("签到提醒开启成功");
        }
    }
}
