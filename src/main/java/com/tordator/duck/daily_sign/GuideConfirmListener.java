/*
 * Confirm button of the close-reminder dialog. It turns the stored reminder setting off, switches
 * the activity's calendar reminder off, then dismisses the dialog.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.ff.common.BaseDialog;
import com.ff.common.settings.StepCode;

class GuideConfirmListener implements View.OnClickListener {
    final DailySignToggleListener parent;
    final BaseDialog dialog;

    GuideConfirmListener(DailySignToggleListener toggle, BaseDialog baseDialog) {
        parent = toggle;
        dialog = baseDialog;
    }

    public void onClick(View view) {
        StepCode.setReminderEnabled(false);
        parent.activity.setCalendarReminder(false);
        dialog.dismiss();
    }
}
