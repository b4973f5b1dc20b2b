/*
 * Click handler for an entry shown in the invite dialog. It opens the entry's launch intent,
 * reports a home_activity_dialog_entry event with the entry type, and then always closes the
 * dialog.
 */
package com.tordator.duck.app_task;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class HomeEntryDialogClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final HomeEntryBean entry;

    HomeEntryDialogClickListener(AppTasksActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        // Any exception from building or starting the intent is dropped silently and skips the
        // report. The dialog is still dismissed below.
        try {
            Intent launchIntent = entry.getLaunchIntent(view.getContext());
            view.getContext().startActivity(launchIntent);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", entry.type);
            EventReporter.report("home_activity_dialog_entry", params);
        } catch (Exception e) {
        }
        activity.dismissInviteDialog();
    }
}
