/*
 * Loads the withdraw model on the executor thread and posts the response to WithdrawResultRunnable
 * through the main handler.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class WithdrawRequestRunnable implements Runnable{
    final TransferOutPresenter presenter;

    WithdrawRequestRunnable(TransferOutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.loadWithdrawModel();
        MyApp.mainHandler.post(new WithdrawResultRunnable(this, response));
    }
}
