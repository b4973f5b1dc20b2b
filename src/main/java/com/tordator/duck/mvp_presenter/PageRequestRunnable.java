/*
 * Loads notices for the given page on the executor thread. It posts the status string, with this
 * task, to PageResultRunnable, which uses page to pick the next board tab.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class PageRequestRunnable implements Runnable {

    final ReadStatusPresenter presenter;
    final int page;

    PageRequestRunnable(ReadStatusPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void run() {
        String result = presenter.model.loadNotices(page);
        MyApp.mainHandler.post(new PageResultRunnable(this, result));
    }
}
