/*
 * Fetches page + 1 of income data from the presenter and posts the result to the main handler for
 * display.
 */
package com.tordator.duck.activity;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class ScreenshotIncomeLoadRunnable implements Runnable {
    final ScreenshotRedPackageIncomeActivity activity;

    ScreenshotIncomeLoadRunnable(ScreenshotRedPackageIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page field is only read here, not advanced.
        Map data = activity.presenter.queryCount(activity.page + 1);
        MyApp.mainHandler.post(new IncomeLoadedRunnable(this, data));
    }
}
