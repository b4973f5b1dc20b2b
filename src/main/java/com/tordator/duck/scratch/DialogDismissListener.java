/*
 * Click handler bound to one AlertDialog when it is constructed; a click on the view it is
 * attached to dismisses that dialog.
 */
package com.tordator.duck.scratch;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ScratchActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(ScratchActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
