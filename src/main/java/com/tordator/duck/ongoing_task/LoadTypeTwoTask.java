/*
 * Background job that fetches type "2" ongoing tasks through the presenter's loader, then posts
 * the result Bundle to the main-thread handler for display.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class LoadTypeTwoTask implements Runnable {
    final OngoingTaskPresenter presenter;

    LoadTypeTwoTask(OngoingTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final Bundle result = presenter.loader.fetchTasks("2");
        MyApp.mainHandler.post(new PostTypeTwoResult(this, result));
    }
}
