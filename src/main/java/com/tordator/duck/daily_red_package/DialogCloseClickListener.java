/*
 * Dismisses the reward dialog it was built with when the close button is tapped.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final RewardDialog dialog;

    DialogCloseClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
