/*
 * Fetches page 0 through the activity's presenter on a worker thread, then posts the result map to
 * FirstPageUpdater on the main handler.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class FirstPageLoader implements Runnable{
    final InviteHistoryActivity activity;

    FirstPageLoader(InviteHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map result = activity.presenter.fetchPage(0);
        MyApp.mainHandler.post(new FirstPageUpdater(this,result));
    }
}
