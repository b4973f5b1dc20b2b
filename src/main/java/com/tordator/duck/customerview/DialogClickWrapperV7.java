/*
 * Same as DialogClickWrapper but for the support-library AlertDialog; createLevelDialog uses it
 * for its confirm button. The listener may be null, and the dialog is dismissed after it runs.
 */
package com.tordator.duck.customerview;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DialogClickWrapperV7 implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;

    DialogClickWrapperV7(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }

}
