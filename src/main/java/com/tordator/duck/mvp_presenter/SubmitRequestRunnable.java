/*
 * Performs the upload on the executor thread and posts the result bundle to SubmitBundleRunnable
 * on the main handler.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class SubmitRequestRunnable implements Runnable {

    final SubmitPresenter presenter;
    final String name;
    final int page;
    final String startTime;
    final String extra;
    final String keyword;
    final String endTime;

    /**
     * Parameter order is name, page, keyword, startTime, endTime, extra, matching submitRequest.
     * uploadSubTaskProof inserts the view's upload params between page and keyword, so that call
     * must be kept in step when either signature changes.
     */
    SubmitRequestRunnable(SubmitPresenter presenter, String name, int page, String keyword,
                          String startTime, String endTime, String extra) {
        this.presenter = presenter;
        this.name = name;
        this.page = page;
        this.keyword = keyword;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extra = extra;
    }

    @Override
    public void run() {
        // view.getUploadParams() is read on the executor thread when the upload starts, not when the
        // request was queued.
        Bundle bundle = presenter.model.uploadSubTaskProof(name, page, presenter.view.getUploadParams(),
                keyword, startTime, endTime, extra);
        MyApp.mainHandler.post(new SubmitBundleRunnable(this, bundle));
    }
}
