/*
 * Confirm-button handler for the sign dialog. It holds its own references and applies the same
 * rule as SignReminderClickListener: with the reminder row visible and agree selected, it enables
 * reminders through StepCode, broadcasts the reset action and reports a "daily_sign_reminder"
 * event of type "auto_open". It always dismisses afterwards.
 */
package com.tordator.duck.customerview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.ff.common.settings.StepCode;

import java.util.HashMap;

final class SignReminderDialogClickListener implements View.OnClickListener {
    final View reminderView;
    final View agreeView;
    final Activity activity;
    final AlertDialog dialog;

    SignReminderDialogClickListener(View reminderView, View agreeView, Activity activity, AlertDialog dialog) {
        this.reminderView = reminderView;
        this.agreeView = agreeView;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A hidden row means showSignRewardDialog found reminders already on with both calendar
        // permissions, so there is nothing to opt into.
        if (reminderView.getVisibility() == View.VISIBLE) {
            if (agreeView.isSelected()) {
                StepCode.setReminderEnabled(true);
                // 通知activity
                activity.sendBroadcast(new Intent("com.tordator.duck.daily_sign_activity_reset_reminder"));
                HashMap<String, String> event = new HashMap<>();
                event.put("type", "auto_open");
                EventReporter.report("daily_sign_reminder", event);
            }
        }
        dialog.dismiss();
    }
}
