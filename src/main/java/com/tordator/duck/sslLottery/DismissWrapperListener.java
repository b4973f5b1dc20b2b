/*
 * Runs an optional inner click listener and then dismisses the support AlertDialog, so one handler
 * can both act and close the dialog.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissWrapperListener implements View.OnClickListener{
    final View.OnClickListener listener;
    final AlertDialog dialog;

    DismissWrapperListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null inner listener is allowed, and the dialog still closes.
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
