/*
 * Fetches page 0 on a background thread for a pull-down refresh, then posts the map to
 * ListUpdateTask, which applies it on the main thread.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class RefreshTask implements Runnable {

    final InviteReportFormActivity activity;

    RefreshTask(InviteReportFormActivity inviteReportFormActivity) {
        activity = inviteReportFormActivity;
    }

    @Override
    public void run() {
        Map map = activity.presenter.fetchPage(0);
        MyApp.mainHandler.post(new ListUpdateTask(this, map));
    }
}
