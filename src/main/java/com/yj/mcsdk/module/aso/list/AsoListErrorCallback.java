/*
 * On an error event the payload is cast to a String, the message goes unused, and the activity
 * reloads its tasks.
 */
package com.yj.mcsdk.module.aso.list;

import com.yj.mcsdk.util.EventBus;

class AsoListErrorCallback implements EventBus.EventCallback {
    final AsoTaskListActivity activity;

    AsoListErrorCallback(AsoTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
        onFailed((String)data);
    }

    public void onFailed(String msg) {
        this.activity.refreshTasks();
    }
}
