/*
 * Worker-thread step of a TaskListPresenter load. It runs loadInviteGraph on the presenter's task
 * model and posts the status code to the main thread as a StatusResultTask.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class StatusFetchTask implements Runnable {

    final TaskListPresenter owner;

    StatusFetchTask(TaskListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String code = owner.taskModel.loadInviteGraph();
        MyApp.mainHandler.post(new StatusResultTask(this, code));
    }
}
