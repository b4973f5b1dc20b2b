/*
 * Applies a detail load result. On success it binds the loader's detail to the activity and calls
 * showInviteSuccess; otherwise it shows the network error view.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

class DetailResultTask implements Runnable {
    final DetailLoadTask loadTask;
    final ApiResponse result;

    DetailResultTask(DetailLoadTask task, ApiResponse response) {
        loadTask = task;
        result = response;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            loadTask.presenter.activity.bindData(loadTask.presenter.loader.detail);
            loadTask.presenter.activity.showInviteSuccess();
        } else {
            loadTask.presenter.activity.showNetError();
        }
    }
}
