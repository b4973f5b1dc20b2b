/*
 * Starts feedback loading and uploading for the feedback activity. It shows the loading UI on the
 * calling thread, then runs the network task on the app executor, whose callback later updates the
 * same activity.
 */
package com.tordator.duck.cpl;

import com.tordator.duck.application.MyApp;

public class CplFeedbackPresenter {

    CplFeedbackActivity activity;
    /**
     * Shared with the tasks; the feedback it fetches is needed by a later upload.
     */
    public CplFeedbackRepository repository;
    public CplFeedbackPresenter(CplFeedbackActivity activity) {
        this.activity = activity;
        this.repository = new CplFeedbackRepository();
    }

    public void fetchFeedback(String feedbackId) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new FeedbackFetchTask(this, feedbackId));
    }

    public void uploadFeedback(String gameAccount, int reason, String moreInfo) {
        activity.showProgressDialog();
        MyApp.getInstance().executor.execute(new FeedbackUploadTask(this, gameAccount, reason, moreInfo));
    }

}
