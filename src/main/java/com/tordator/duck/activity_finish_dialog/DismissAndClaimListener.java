/*
 * Click handler for the icon of the style 0 finish dialog. On one click it claims the reward first
 * and then dismisses the dialog it holds.
 */
package com.tordator.duck.activity_finish_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class DismissAndClaimListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    DismissAndClaimListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FinishDialogHelper.claimReward(activity);
        dialog.dismiss();
    }
}
