/*
 * Forwards taps on the dialog's root view to the listener set through setClickListener, and does
 * nothing while none is set.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

class DialogRootClickListener implements View.OnClickListener {
    final RewardDialog dialog;

    DialogRootClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(view);
        }
    }
}
