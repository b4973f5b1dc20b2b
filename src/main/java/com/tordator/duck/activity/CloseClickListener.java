/*
 * Click handler that dismisses the activity's confirm dialog if it is open and then finishes the
 * activity.
 */
package com.tordator.duck.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ScreenshotTaskDetailsActivity activity;

    CloseClickListener(ScreenshotTaskDetailsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The confirm dialog may never have been created, so it is checked for null before its
        // state is read.
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
        }
        this.activity.finish();
    }
}
