/*
 * Calls loadCoupons on the executor thread and posts the result bundle to WalletResultRunnable on
 * the main handler, which reads its "ISSUCCESS" flag.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class WalletRequestRunnable implements Runnable {

    final WalletPresenter presenter;

    WalletRequestRunnable(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Bundle bundle = presenter.model.loadCoupons();
        MyApp.mainHandler.post(new WalletResultRunnable(this, bundle));
    }
}
