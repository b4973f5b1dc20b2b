/*
 * Click handler that starts the activity described by a HomeEntryBean, using the task activity as
 * the context. Failures to build or start the intent are caught and only printed.
 */
package com.tordator.duck.app_task;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryOpenClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final HomeEntryBean entry;

    HomeEntryOpenClickListener(AppTasksActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent launchIntent = entry.getLaunchIntent(activity);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
