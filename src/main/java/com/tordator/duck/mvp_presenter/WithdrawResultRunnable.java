/*
 * Renders the withdraw page on the main thread. Success shows the page, the gold text with its
 * approximate value, the quantity list and the account info; failure shows a network error.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

class WithdrawResultRunnable implements Runnable {
    final WithdrawRequestRunnable parent;
    final ApiResponse response;

    WithdrawResultRunnable(WithdrawRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // modelBean is read only when the response succeeded. All four success calls read it from
        // the presenter's model, not from the response.
        if (this.response.isSuccess()) {
            parent.presenter.activity.showSuccess();
            parent.presenter.activity.setGoldInfo(parent.presenter.model.modelBean.goldText,
                    parent.presenter.model.modelBean.goldApproximate);
            parent.presenter.activity.showQuantities(parent.presenter.model.modelBean.list);
            parent.presenter.activity.refreshAccountInfo(parent.presenter.model.modelBean.name_unmodifiable);
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
