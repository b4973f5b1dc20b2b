/*
 * Runs on the main thread after a feedback fetch. On success it fills the form from the feedback
 * the repository stored and shows it; otherwise it shows the network error view.
 */
package com.tordator.duck.cpl;

import com.ff.common.http.ApiResponse;

class FeedbackFetchCallback implements Runnable {

    final FeedbackFetchTask fetchTask;
    final ApiResponse response;
    FeedbackFetchCallback(FeedbackFetchTask fetchTask, ApiResponse response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            //显示界面
            fetchTask.presenter.activity.fillForm(fetchTask.presenter.repository.feedback);
            fetchTask.presenter.activity.showSuccess();
        } else {
            fetchTask.presenter.activity.showNetError();
        }
    }

}
