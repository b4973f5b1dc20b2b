/*
 * Click handler that dismisses the SimpleDialog it was built with and takes no other action.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.SimpleDialog;

final class ExitDialogDismissListener implements View.OnClickListener {

    final SimpleDialog dialog;

    ExitDialogDismissListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
