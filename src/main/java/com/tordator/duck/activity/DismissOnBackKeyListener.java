/*
 * Dialog key listener for FakeDialogActivity. The back key dismisses the dialog and finishes the
 * activity together, so no bare activity is left behind.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener{
    final FakeDialogActivity activity;
    final AlertDialog dialog;

    DismissOnBackKeyListener(FakeDialogActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Every other key returns false and keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}
