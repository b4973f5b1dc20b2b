/*
 * Shows loading on the coupon view, then loads coupons on the app executor through
 * WalletRequestRunnable. WalletResultRunnable later replaces loading with the coupons or a network
 * error.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.CouponRepository;
import com.tordator.duck.view.CouponView;

public class WalletPresenter {
    CouponView view;
    CouponRepository model;

    public WalletPresenter(CouponView view) {
        this.view = view;
        this.model = new CouponRepository();
    }

    public void loadWallet() {
        view.showLoading();
        MyApp.getInstance().executor.execute(new WalletRequestRunnable(this));
    }
}
