/*
 * Handler step of the detail load. On success it binds the model's stored detail to the activity
 * and shows its content; otherwise it shows the network error state. It reaches the presenter,
 * model and activity through the task that posted it.
 */
package com.tordator.duck.level_privilege;

import com.ff.common.http.ApiResponse;

class PostDetailLoadedTask implements Runnable {
    final ApiResponse response;
    final LoadDetailTask task;

    PostDetailLoadedTask(LoadDetailTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            task.presenter.activity.bindData(task.presenter.model.detail);
            task.presenter.activity.showContent();
        } else {
            task.presenter.activity.showNetError();
        }
    }
}
