/*
 * Cancel listener handed to the loading progress dialog; onCancel has an empty body, so cancelling
 * runs no extra code here.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class LoadingCancelListener3 implements DialogInterface.OnCancelListener{

    final LoadingDialogRunnable owner;

    LoadingCancelListener3(LoadingDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
