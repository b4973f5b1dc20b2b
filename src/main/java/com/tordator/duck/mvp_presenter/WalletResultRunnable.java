/*
 * Shows the coupon result on the main thread. A true "ISSUCCESS" flag shows content and then the
 * model's coupons; false, or a bundle without the key, shows a network error.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class WalletResultRunnable implements Runnable {
    final WalletRequestRunnable parent;
    final Bundle result;

    WalletResultRunnable(WalletRequestRunnable parent, Bundle result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            parent.presenter.view.showContent();
            parent.presenter.view.showCoupons(parent.presenter.model.coupons);
        } else {
            parent.presenter.view.showNetError();
        }
    }
}
