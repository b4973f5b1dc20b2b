/*
 * Click handler that cancels the given AlertDialog; cancel, unlike dismiss, also fires any cancel
 * listener registered on that dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final MainTabActivity mainTabActivity;
    final AlertDialog dialog;

    DialogCancelClickListener(MainTabActivity mainTabActivity, AlertDialog dialog) {
        this.mainTabActivity = mainTabActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
