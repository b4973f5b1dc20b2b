/*
 * Pull-down task queued by RefreshListener that fetches page 0 through the presenter and posts the
 * result map to FirstPageUpdater on the main handler.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class FirstPageLoader implements Runnable{
    final RefreshListener loader;

    FirstPageLoader(RefreshListener loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Map result = loader.activity.presenter.fetchPage(0);
        MyApp.mainHandler.post(new FirstPageUpdater(this,result));
    }
}
