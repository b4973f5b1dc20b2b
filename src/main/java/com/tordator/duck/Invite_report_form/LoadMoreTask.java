/*
 * Fetches the page after pageIndex on a background thread and passes the map to LoadMoreResultTask
 * on the main thread; with pageIndex 0 it requests page 1.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class LoadMoreTask implements Runnable {

    final InviteReportFormActivity activity;

    LoadMoreTask(InviteReportFormActivity inviteReportFormActivity) {
        activity = inviteReportFormActivity;
    }

    @Override
    public void run() {
        Map map = activity.presenter.fetchPage(activity.pageIndex + 1);
        MyApp.mainHandler.post(new LoadMoreResultTask(this, map));
    }
}
