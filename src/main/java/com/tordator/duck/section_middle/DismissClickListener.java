/*
 * Close-button handler for InitialDialog that only dismisses it, which also cancels any running
 * pulse animation.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InitialDialog dialog;

    DismissClickListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
