/*
 * Worker-thread step of ScreenshotTaskPresenter.loadBundle. It calls the repository's abandonTask
 * with the task key, then posts the returned bundle to the main thread in a LoadResultTask, which
 * also reads forceRefresh.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class BundleLoadTask implements Runnable {

    final String key;
    final ScreenshotTaskPresenter presenter;
    final boolean forceRefresh;

    BundleLoadTask(ScreenshotTaskPresenter presenter, String key, boolean forceRefresh) {
        this.presenter = presenter;
        this.key = key;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        Bundle b = presenter.model.abandonTask(key);
        MyApp.mainHandler.post(new LoadResultTask(this, b));
    }
}
