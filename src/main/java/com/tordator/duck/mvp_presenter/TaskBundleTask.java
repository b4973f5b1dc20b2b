/*
 * Worker-thread step of ScreenshotTaskPresenter.loadTaskBundle. It runs
 * TaskCheckService.checkQtyAndExpire for the task's id and posts the resulting bundle, together
 * with this task, to the main thread as a BundleApplyTask.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.net.TaskCheckService;

class TaskBundleTask implements Runnable {

    final ScreenshotTaskBean task;
    final ScreenshotTaskPresenter presenter;

    TaskBundleTask(ScreenshotTaskPresenter presenter, ScreenshotTaskBean task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void run() {
        Bundle bundle = TaskCheckService.checkQtyAndExpire(task.task_id);
        MyApp.mainHandler.post(new BundleApplyTask(this, bundle));
    }
}
