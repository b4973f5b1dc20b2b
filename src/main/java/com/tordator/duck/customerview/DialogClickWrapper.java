/*
 * Wraps a listener for a platform AlertDialog. onClick forwards the view to the listener when it
 * is non-null, then always dismisses, so the listener runs while the dialog is still showing.
 */
package com.tordator.duck.customerview;

import android.app.AlertDialog;
import android.view.View;

final class DialogClickWrapper implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;

    DialogClickWrapper(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}
