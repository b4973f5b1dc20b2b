/*
 * Only closes the pause-download dialog, which leaves the download running; PauseDownloadCallback
 * wires it to the dialog's confirm button.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.SimpleDialog;

class CancelPauseClickListener implements View.OnClickListener {
    final PauseDownloadCallback holder;
    final SimpleDialog dialog;

    CancelPauseClickListener(PauseDownloadCallback callback, SimpleDialog dialog) {
        this.holder = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

    }
}
