/*
 * Worker-thread task queued by the presenter's loadPage that asks the repository for the page's
 * status string, which PageLoadedUpdater compares with "200" on the main thread.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.application.MyApp;

class PageLoader implements Runnable {
    final InviteIncomeDetailPresenter presenter;
    final int page;

    PageLoader(InviteIncomeDetailPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void run() {
        String status = presenter.repository.requestStatus(page);
        MyApp.mainHandler.post(new PageLoadedUpdater(this,status));
    }
}
