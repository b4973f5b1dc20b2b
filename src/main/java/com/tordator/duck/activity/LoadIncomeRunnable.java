/*
 * Runs the first-page income query through the presenter, then posts the resulting map, wrapped in
 * IncomeRefreshRunnable, to MyApp.mainHandler for the list update.
 */
package com.tordator.duck.activity;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class LoadIncomeRunnable implements Runnable {
    final ScreenshotRedPackageIncomeActivity activity;

    LoadIncomeRunnable(ScreenshotRedPackageIncomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        Map map = activity.presenter.queryCount(0);
        MyApp.mainHandler.post(new IncomeRefreshRunnable(this,map));
    }
}
