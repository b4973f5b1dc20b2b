/*
 * Click handler on the withdraw success screen that launches the activity's entryBean and then
 * finishes that screen, so back does not return to it.
 */
package com.tordator.duck.activity;

import android.view.View;

class WithdrawSuccessClickListener implements View.OnClickListener{
    final WithdrawSuccessActivity activity;

    WithdrawSuccessClickListener(WithdrawSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.entryBean.launch(activity);
        activity.finish();
    }
}
