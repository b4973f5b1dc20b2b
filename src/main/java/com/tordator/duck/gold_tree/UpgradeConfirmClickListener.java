package com.tordator.duck.gold_tree;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the sapling choice dialog for the presenter's current activity model with true as its
 * second argument, then dismisses this dialog.
 */
class UpgradeConfirmClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;
    final AlertDialog dialog;

    UpgradeConfirmClickListener(GoldTreeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showChooseDialog(activity.presenter.rankModel.activityModel, true);
        dialog.dismiss();
    }
}
