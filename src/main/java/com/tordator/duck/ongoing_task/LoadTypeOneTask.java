/*
 * Background job that fetches type "1" ongoing tasks through the presenter's loader, then posts
 * the result Bundle to the main-thread handler for display.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class LoadTypeOneTask implements Runnable {
    final TypeOnePresenter presenter;

    LoadTypeOneTask(TypeOnePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final Bundle result = presenter.loader.fetchTasks("1");
        MyApp.mainHandler.post(new PostTypeOneResult(this, result));
    }
}
