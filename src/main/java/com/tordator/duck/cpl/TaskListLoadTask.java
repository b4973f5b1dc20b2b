/*
 * Fetches the task list on the executor thread unless a fetch is already running, posts the result
 * to the main handler, and clears the loading flag in finally.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class TaskListLoadTask implements Runnable {

    final CplTaskListManager manager;
    TaskListLoadTask(CplTaskListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
       // An overlapping refresh returns here without posting anything, so its listeners keep
       // showing the loading view until the running fetch reports.
       if (manager.loading) {
           return;
       }
       try {
           manager.loading = true;
           Bundle result = manager.model.fetchTaskList();
           MyApp.mainHandler.post(new TaskListLoadCallback(this, result));
       } catch (Exception e) {
       } finally {
           manager.loading = false;
       }
    }

}
