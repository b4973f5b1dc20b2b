/*
 * Click handler that opens CouponActivity from the stored activity and then dismisses the stored
 * AlertDialog; both references are fixed at construction.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.coupon.CouponActivity;

final class CouponClickListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    CouponClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CouponActivity.start(activity);
        dialog.dismiss();
    }
}
