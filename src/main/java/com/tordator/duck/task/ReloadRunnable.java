/*
 * When run, it only asks the TaskManageActivity it was built with to show its question-task guide.
 */
package com.tordator.duck.task;

import com.tordator.duck.activity.TaskManageActivity;

class ReloadRunnable implements Runnable {

    final TaskManageTabFragment owner;
    final TaskManageActivity activity;

    ReloadRunnable(TaskManageTabFragment owner, TaskManageActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showQuestionTaskGuide();
    }
}
