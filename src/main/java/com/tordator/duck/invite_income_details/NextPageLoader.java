/*
 * Pull-up task run on the app executor that requests page pageIndex + 1 through the presenter,
 * such as page 1 right after a refresh, and posts the result to NextPageUpdater.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class NextPageLoader implements Runnable {
    final RefreshListener loader;

    NextPageLoader(RefreshListener loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Map result = loader.activity.presenter.fetchPage(loader.activity.pageIndex + 1);
        MyApp.mainHandler.post(new NextPageUpdater(this, result));
    }
}
