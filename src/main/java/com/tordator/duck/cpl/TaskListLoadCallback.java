package com.tordator.duck.cpl;

import android.os.Bundle;

/**
 * Main-thread result of a task list fetch: on success it switches listeners to content and hands
 * them the shared model; otherwise it tells them to show the network error.
 */
class TaskListLoadCallback implements Runnable {
    final TaskListLoadTask loader;
    final Bundle result;
    TaskListLoadCallback(TaskListLoadTask loader, Bundle result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            loader.manager.notifyContent();
            loader.manager.notifyDataChanged(loader.manager.model);
        } else {
            loader.manager.notifyNetError();
        }
    }
}
