/*
 * Click handler that dismisses its upgrade dialog; UpgradeDialog uses it for the confirm button
 * outside the novice period.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    DismissDialogListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
