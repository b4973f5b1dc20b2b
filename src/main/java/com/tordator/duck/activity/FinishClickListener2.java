/*
 * Click listener that simply finishes the withdraw success activity, returning to the screen
 * beneath it.
 */
package com.tordator.duck.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final WithdrawSuccessActivity activity;

    FinishClickListener2(WithdrawSuccessActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
