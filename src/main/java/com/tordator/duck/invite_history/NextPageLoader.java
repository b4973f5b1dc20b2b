/*
 * Worker-thread task for pull-up loading that fetches the page after pageIndex, such as page 3
 * when pageIndex is 2, then posts it to NextPageUpdater.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class NextPageLoader implements Runnable{
    final InviteHistoryActivity activity;

    NextPageLoader(InviteHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map result = activity.presenter.fetchPage(activity.pageIndex + 1);
        MyApp.mainHandler.post(new NextPageUpdater(this,result));
    }
}
