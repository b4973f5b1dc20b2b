/*
 * Broadcast receiver that, for any intent it gets, simulates a tap on acquireTaskSvga so that
 * view's click handler runs.
 */
package com.tordator.duck.app_task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TaskReceiver extends BroadcastReceiver {
    final AppTasksActivity activity;

    TaskReceiver(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        activity.acquireTaskSvga.performClick();
    }
}
