/*
 * Click handler that hands the success activity to its entry bean's launch method and then
 * finishes that activity.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class ActivityLaunchClickListener implements View.OnClickListener{

    final DiamondToGoldSuccessActivity activity;

    ActivityLaunchClickListener(DiamondToGoldSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.entryBean.launch(activity);
        activity.finish();
    }
}
