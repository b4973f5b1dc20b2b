/*
 * Calls presenter.model.reportError with the stored key, then posts a JsonResultPostTask carrying
 * the returned Bundle to MyApp.mainHandler, so the view and the AdListener are only touched on
 * that handler's thread.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.ff.common.http.AdListener;
import com.tordator.duck.application.MyApp;

class BundleFetchTask implements Runnable {
    final ScreenshotTaskPresenter presenter;

    final AdListener callback;

    final String key;

    BundleFetchTask(ScreenshotTaskPresenter presenter, String key, AdListener callback) {
        this.presenter = presenter;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bundle bundle = presenter.model.reportError(key);
        MyApp.mainHandler.post(new JsonResultPostTask(this, bundle));
    }
}
