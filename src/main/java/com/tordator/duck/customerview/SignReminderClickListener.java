/*
 * Handles a click on the sign dialog's close control after its countdown. When the reminder row is
 * visible and agree is selected, it enables reminders, broadcasts the reset action and reports the
 * event; it dismisses in every case.
 */
package com.tordator.duck.customerview;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.ff.common.settings.StepCode;

import java.util.HashMap;

class SignReminderClickListener implements View.OnClickListener {
    final SignCountDownCallback callback;

    SignReminderClickListener(SignCountDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The row is hidden when reminders are already on and both calendar permissions are held,
        // so the agree state is then ignored.
        if (callback.reminderView.getVisibility() == View.VISIBLE) {
            if (callback.agreeView.isSelected()) {
                StepCode.setReminderEnabled(true);
                // 通知activity
                callback.activity.sendBroadcast(new Intent("com.tordator.duck.daily_sign_activity_reset_reminder"));
                HashMap<String, String> event = new HashMap<>();
                event.put("type", "auto_open");
                EventReporter.report("daily_sign_reminder", event);
            }
        }
        callback.dialog.dismiss();
    }
}
