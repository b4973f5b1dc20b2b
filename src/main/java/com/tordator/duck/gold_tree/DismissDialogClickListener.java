/*
 * Click handler that dismisses the dialog it was built with; the stored activity reference is not
 * used by the click.
 */
package com.tordator.duck.gold_tree;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(GoldTreeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
