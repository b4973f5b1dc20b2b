/*
 * Coordinates the withdraw screen with two background calls on the app executor. loadWithdraw
 * shows the page loading state and fetches the withdraw model. submitWithdraw shows LoadingHelper
 * over the activity and submits the transfer; TransferOutResultRunnable dismisses that helper
 * first.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.support.LoadingHelper;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.WithdrawRepository;

public  class TransferOutPresenter {

    TransferOutToWXActivity activity;

    public WithdrawRepository model;

    public TransferOutPresenter(TransferOutToWXActivity view) {
        this.activity = view;
        this.model = new WithdrawRepository();
    }

    public void loadWithdraw() {
        activity.showLoading();

        MyApp.getInstance().executor.execute(new WithdrawRequestRunnable(this));
    }

    public void submitWithdraw() {
        LoadingHelper.show(activity);

        MyApp.getInstance().executor.execute(new TransferOutRequestRunnable(this));
    }
}
