/*
 * Click handler that claims the finish-dialog reward for its activity through
 * FinishDialogHelper.claimReward; showFinishDialog gives it to the ad reward dialog when style is
 * not 0.
 */
package com.tordator.duck.activity_finish_dialog;

import android.app.Activity;
import android.view.View;

final class ClaimRewardListener implements View.OnClickListener {
    final Activity activity;

    ClaimRewardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FinishDialogHelper.claimReward(activity);
    }
}
