/*
 * Background job that fetches type "0" ongoing tasks through the presenter's loader, then posts
 * the result Bundle to the main-thread handler for display.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class LoadTypeZeroTask implements Runnable {
    final TypeZeroPresenter presenter;

    LoadTypeZeroTask(TypeZeroPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final Bundle result = presenter.loader.fetchTasks("0");
        MyApp.mainHandler.post(new PostTypeZeroResult(this, result));
    }
}
