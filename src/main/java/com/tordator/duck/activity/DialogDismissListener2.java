/*
 * Click listener that dismisses the AlertDialog passed in with its GuideActivity and does nothing
 * else when the bound view is tapped.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final GuideActivity activity;
    final AlertDialog dialog;

    DialogDismissListener2(GuideActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
