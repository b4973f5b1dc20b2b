/*
 * Runs on the app executor: asks the repository for the status of one page, then posts a
 * ShowStateTask carrying the resulting "200" or "error" code to the main handler.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.application.MyApp;

class FetchTask implements Runnable {

    final InviteReportFormPresenter presenter;
    final int page;

    FetchTask(InviteReportFormPresenter inviteReportFormPresenter, int i) {
        presenter = inviteReportFormPresenter;
        page = i;
    }

    @Override
    public void run() {
        String s = presenter.model.requestStatus(page);
        MyApp.mainHandler.post(new ShowStateTask(this, s));
    }
}
