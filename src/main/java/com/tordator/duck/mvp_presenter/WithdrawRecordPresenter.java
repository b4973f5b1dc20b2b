/*
 * Starts a withdraw record load. It shows the activity's loading state on the calling thread, then
 * queues WithdrawRecordLoadRunnable on the app executor.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.WithdrawRecordActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.ExchangeService;

/**
 * The withdraw record screen's presenter. The list loads in WithdrawRecordLoadRunnable.
 */
public class WithdrawRecordPresenter {

    WithdrawRecordActivity activity;
    /**
     * WithdrawRecordLoadRunnable reads this field from the worker thread.
     */
    ExchangeService model;

    public WithdrawRecordPresenter(WithdrawRecordActivity activity) {
        this.activity = activity;
        this.model = new ExchangeService();
    }

    public void loadRecords() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new WithdrawRecordLoadRunnable(this));
    }
}
