/*
 * Applies a fetch result on the host handler. On success it casts the result to CouponModelBean
 * (the class CouponLoadTask requested), fills both pages and shows content. On failure it shows
 * the retry view.
 */
package com.tordator.duck.coupon;

import com.ff.common.http.ApiResponse;

class CouponResponseTask implements Runnable {
    final ApiResponse response;
    final CouponLoadTask owner;

    CouponResponseTask(CouponLoadTask owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            owner.presenter.activity.showCoupons((CouponModelBean) response.getResult());
            owner.presenter.activity.showContent();
        } else {
            owner.presenter.activity.showNetError();
        }
    }
}
