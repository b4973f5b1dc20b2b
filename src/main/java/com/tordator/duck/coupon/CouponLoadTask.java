/*
 * Runs on the host executor: it fetches the coupons, then posts a CouponResponseTask carrying the
 * raw response to the host handler.
 */
package com.tordator.duck.coupon;

import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class CouponLoadTask implements Runnable {
    final CouponPresenter presenter;

    CouponLoadTask(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.api.fetchCoupons(CouponModelBean.class);
        HostHolder.getHost().getHandler().post(new CouponResponseTask(this, response));
    }
}
