package com.tordator.duck.gold_tree;

import android.content.DialogInterface;

/**
 * Restarts the activity's star animation whenever the dialog this listener is attached to is
 * dismissed.
 */
class OnActivityDialogDismissListener implements DialogInterface.OnDismissListener {

    final GoldTreeActivity activity;

    OnActivityDialogDismissListener(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.startStarAnimation();
    }
}
