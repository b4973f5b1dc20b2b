package com.tordator.duck.gold_tree;

import android.app.AlertDialog;
import android.view.View;

/**
 * On confirm, asks the presenter to fetch the reward and only then dismisses the dialog.
 */
class SkipConfirmClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;
    final AlertDialog dialog;

    SkipConfirmClickListener(GoldTreeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.fetchReward();
        dialog.dismiss();
    }
}
