/*
 * Click handler for RewardDialog's confirm button. It calls the dialog's confirmListener when one
 * is set, then always dismisses the dialog.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final RewardDialog dialog;

    DialogButtonClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }
}
