/*
 * Carries one notice load for ReadStatusPresenter.setReadState. It loads notices for position on
 * the executor thread and posts the status, with this task, to PostResultRunnable, which reads
 * refresh to choose how to render.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class PostRequestRunnable implements Runnable {

    final ReadStatusPresenter presenter;
    final int position;
    final boolean refresh;

    PostRequestRunnable(ReadStatusPresenter presenter, int position, boolean refresh) {
        this.presenter = presenter;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        String result = presenter.model.loadNotices(position);
        MyApp.mainHandler.post(new PostResultRunnable(this, result));
    }
}
