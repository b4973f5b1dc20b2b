/*
 * Runs on MyApp.mainHandler after a fetch: on success it switches views to the success layout,
 * then hands them api.modelBean; otherwise it shows the network error.
 */
package com.tordator.duck.mini_program;

import com.ff.common.http.ApiResponse;

class ResponseHandler implements Runnable {
    final FetchTask task;
    final ApiResponse response;

    ResponseHandler(FetchTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            task.manager.notifySuccess();
            task.manager.dispatchData(task.manager.api.modelBean);
        } else {
            task.manager.notifyNetError();
        }
    }
}
