/*
 * Starts coupon loads for CouponActivity: it shows the loading view, then queues a CouponLoadTask
 * on the host executor that uses this presenter's api.
 */
package com.tordator.duck.coupon;

import com.ff.common.host.HostHolder;

class CouponPresenter {
    public CouponActivity activity;
    public CouponApi api;

    public CouponPresenter(CouponActivity couponActivity) {
        activity = couponActivity;
        api = new CouponApi();
    }

    public void loadCoupons() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new CouponLoadTask(this));
    }
}
