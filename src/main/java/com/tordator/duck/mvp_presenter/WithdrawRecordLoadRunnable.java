/*
 * Fetches exchange records on the executor thread through the owner's ExchangeService, then hands
 * the Bundle to DetailResultRunnable on the main handler, so the activity is touched only on the
 * main thread.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

/**
 * Worker-thread half of WithdrawRecordPresenter.loadRecords; DetailResultRunnable shows the result.
 */
class WithdrawRecordLoadRunnable implements Runnable {

    final WithdrawRecordPresenter owner;

    WithdrawRecordLoadRunnable(WithdrawRecordPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle bundle = owner.model.fetchExchanges();
        MyApp.mainHandler.post(new DetailResultRunnable(this, bundle));
    }
}
