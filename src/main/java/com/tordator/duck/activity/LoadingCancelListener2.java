/*
 * Cancel listener for the withdraw password loading dialog; onCancel is empty, so cancelling only
 * closes the dialog.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class LoadingCancelListener2 implements DialogInterface.OnCancelListener {
    final ShowLoadingDialogRunnable owner;

    LoadingCancelListener2(ShowLoadingDialogRunnable o) {
        owner=o;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
