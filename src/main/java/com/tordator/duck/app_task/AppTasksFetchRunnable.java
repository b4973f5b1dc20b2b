/*
 * Runs on the executor and fetches home tasks through the controller's repository. It then posts
 * the response to the host handler, wrapped in AppTasksLoadRunnable, for the UI update.
 */
package com.tordator.duck.app_task;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class AppTasksFetchRunnable implements Runnable {
    final AppTasksController parent;
    final boolean force;

    AppTasksFetchRunnable(AppTasksController parent, boolean closeDialog) {
        this.parent = parent;
        this.force = closeDialog;
    }

    @Override
    public void run() {
        ApiResponse response = parent.model.fetchHomeTasks();
        HostHolder.getHost().getHandler().post(new AppTasksLoadRunnable(this, response));
    }
}
