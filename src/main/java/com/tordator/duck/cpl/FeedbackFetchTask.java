/*
 * Runs the feedback fetch on the executor thread, then posts the response to the main handler so
 * FeedbackFetchCallback can update the activity.
 */
package com.tordator.duck.cpl;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class FeedbackFetchTask implements Runnable {

    final CplFeedbackPresenter presenter;
    final String feedbackId;
    FeedbackFetchTask(CplFeedbackPresenter presenter, String feedbackId) {
        this.presenter = presenter;
        this.feedbackId = feedbackId;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.repository.fetchFeedback(feedbackId);
        MyApp.mainHandler.post(new FeedbackFetchCallback(this, response));
    }

}
