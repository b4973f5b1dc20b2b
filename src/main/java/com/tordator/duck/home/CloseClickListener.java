/*
 * Click handler that runs the owning dialog's submit action first, then stops its pulse animation
 * and dismisses the dialog.
 */
package com.tordator.duck.home;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HomeTaskDialog owner;

    CloseClickListener(HomeTaskDialog homeTaskDialog) {
        this.owner = homeTaskDialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.submitButton.performClick();
        this.owner.pulseAnimator.end();
        this.owner.dismiss();
    }
}
