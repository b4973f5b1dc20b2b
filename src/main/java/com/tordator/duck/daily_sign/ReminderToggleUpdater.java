/*
 * Mirrors the calendar write result onto the reminder checkbox's selected state, on the main
 * thread.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.ToastUtils;

class ReminderToggleUpdater implements Runnable {
    final ReminderStateLoader owner;
    final boolean enabled;

    ReminderToggleUpdater(ReminderStateLoader owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled) {
            owner.activity.signReminderCheckBox.setSelected(true);
            // The toast only appears when the calendar write succeeded and the loader was created
            // with enabled true; otherwise the checkbox changes silently.
            if (owner.enabled) {
                ToastUtils.showLong("签到提醒开启成功");
            }
        } else {
            owner.activity.signReminderCheckBox.setSelected(false);
        }
    }
}
