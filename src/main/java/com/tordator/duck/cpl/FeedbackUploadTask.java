/*
 * Carries the validated form values to the executor thread, uploads them with the activity's
 * chosen images through the repository, and posts the resulting Bundle to the main handler for
 * FeedbackUploadCallback.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class FeedbackUploadTask implements Runnable {

    final CplFeedbackPresenter presenter;
    final String gameAccount;
    final int reason;
    final String moreInfo;

    FeedbackUploadTask(CplFeedbackPresenter presenter, String gameAccount, int reason, String moreInfo) {
        this.presenter = presenter;
        this.gameAccount = gameAccount;
        this.reason = reason;
        this.moreInfo = moreInfo;
    }



    @Override
    public void run() {
        // The image map is read from the activity on this background thread, at upload time rather
        // than when the button was tapped.
        Bundle result = presenter.repository.uploadFeedback(presenter.activity.getUploadedImages(), gameAccount, reason, moreInfo);
        MyApp.mainHandler.post(new FeedbackUploadCallback(this, result));
    }

}
