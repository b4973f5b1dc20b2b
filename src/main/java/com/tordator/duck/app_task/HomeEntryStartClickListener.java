/*
 * Starts the HomeEntryBean's launch intent from the task activity when clicked. Any exception from
 * getLaunchIntent or startActivity is printed, and the click does nothing more.
 */
package com.tordator.duck.app_task;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryStartClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final HomeEntryBean entry;

    HomeEntryStartClickListener(AppTasksActivity activity, HomeEntryBean entry) {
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
