/*
 * Confirm-button handler that UpgradeDialog uses in the novice period. It opens the web view at
 * DailySignActivity.noviceUpgradeUrl with the stored context, then dismisses the dialog.
 */
package com.tordator.duck.level_privilege;

import android.content.Context;
import android.view.View;

import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.daily_sign.DailySignActivity;

class OpenRewardWebListener implements View.OnClickListener {
    final UpgradeDialog dialog;
    final Context context;

    OpenRewardWebListener(UpgradeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MyWebview.launch(context, DailySignActivity.noviceUpgradeUrl);
        dialog.dismiss();
    }
}
