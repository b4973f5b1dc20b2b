/*
 * Click handler that opens CouponActivity from the task activity, whichever view was tapped.
 */
package com.tordator.duck.app_task;

import android.view.View;

import com.tordator.duck.coupon.CouponActivity;

class CouponClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    CouponClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CouponActivity.start(activity);
    }
}
