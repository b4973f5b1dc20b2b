/*
 * Main-thread half of detail loading: shows content and binds the model's cached commodity on
 * success, or shows the error state.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;

class DetailResultTask implements Runnable {
    final DetailFetchTask fetchTask;
    final ApiResponse response;

    DetailResultTask(DetailFetchTask fetchTask, ApiResponse response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            fetchTask.presenter.activity.showSuccess();
            // model.commodity was assigned before the post on the worker thread, so this reads the
            // freshly loaded value.
            fetchTask.presenter.activity.bindCommodity(fetchTask.presenter.model.commodity);
        } else {
            fetchTask.presenter.activity.showError();
        }
    }
}
