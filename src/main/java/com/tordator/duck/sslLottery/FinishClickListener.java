/*
 * Click handler that finishes the success activity it was created with and has no other effect.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final DiamondToGoldSuccessActivity activity;

    FinishClickListener(DiamondToGoldSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
