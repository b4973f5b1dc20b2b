/*
 * Runs the background part of an upload. It reads the activity's collected image params, runs the
 * blocking upload, and posts the result Bundle to the main handler for UploadResultRunnable.
 */
package com.tordator.duck.upload_id_card;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class UploadRunnable implements Runnable {
    final IdCardPresenter presenter;
    final String realName;

    UploadRunnable(IdCardPresenter presenter, String realName) {
        this.presenter = presenter;
        this.realName = realName;
    }

    @Override
    public void run() {
        Bundle bundle = presenter.uploader.uploadIdCard(presenter.activity.getUploadedParams(), realName);
        // The result touches views, so it is posted to the main thread rather than handled here on
        // the executor thread.
        MyApp.mainHandler.post(new UploadResultRunnable(this, bundle));
    }
}
