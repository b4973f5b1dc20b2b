/*
 * Worker-thread task queued by the presenter's loadPage that runs the repository's blocking
 * loadPage, which also fills lastResult, and then posts the status to PageLoadedUpdater.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.application.MyApp;

class PageLoader implements Runnable {
    final InviteHistoryPresenter presenter;
    final int page;

    PageLoader(InviteHistoryPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void run() {
        String status = presenter.repository.loadPage(page);
        MyApp.mainHandler.post(new PageLoadedUpdater(this, status));
    }
}
