package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

/**
 * Worker half of the examine fetch. The result goes through MyApp.mainHandler because
 * LevelInfoPostTask touches views.
 */
class ExamineFetchTask implements Runnable {
    final ScreenshotTaskPresenter presenter;

    final String arg1, arg2, arg3, arg4, arg5;

    ExamineFetchTask(ScreenshotTaskPresenter presenter, String arg1, String arg2, String arg3, String arg4, String arg5) {
        this.presenter = presenter;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public void run() {
        // The images are read from the view when the task runs, not when it is constructed.
        Bundle bundle = presenter.model.uploadProof(presenter.view.getTaskParams(), arg1, arg2, arg3, arg4, arg5);
        MyApp.mainHandler.post(new LevelInfoPostTask(this, bundle));
    }
}
