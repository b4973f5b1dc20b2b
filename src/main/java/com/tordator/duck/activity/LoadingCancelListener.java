/*
 * Cancel listener for the appeal loading dialog; onCancel is empty, so cancelling triggers no
 * extra action.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final ShowLoadingRunnable owner;

    LoadingCancelListener(ShowLoadingRunnable o) {
        owner=o;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
