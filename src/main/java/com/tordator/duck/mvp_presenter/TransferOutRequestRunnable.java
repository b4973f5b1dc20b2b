/*
 * Submits the withdrawal on the executor thread, reading name, password and amount from the
 * activity at run time. It then posts the response to TransferOutResultRunnable through the main
 * handler.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class TransferOutRequestRunnable implements Runnable{
    final TransferOutPresenter presenter;

    TransferOutRequestRunnable(TransferOutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

        ApiResponse response = presenter.model.submitWithdraw(presenter.activity.getName(),presenter.activity.getWithdrawPassword(),presenter.activity.getAmount());
        MyApp.mainHandler.post(new TransferOutResultRunnable(this, response));
    }
}
