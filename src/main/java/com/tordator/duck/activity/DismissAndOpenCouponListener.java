/*
 * Click listener that closes the given dialog and then opens the coupon screen through
 * CouponActivity.start. The task-details activity passed to the constructor is the context for
 * that launch.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.coupon.CouponActivity;

class DismissAndOpenCouponListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    DismissAndOpenCouponListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        CouponActivity.start(activity);
    }
}
