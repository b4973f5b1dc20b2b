/*
 * Click handler that hides the partTransparentLayout overlay of ScreenshotCPLTaskDetailsActivity
 * by setting it to GONE.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotCplHideClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    ScreenshotCplHideClickListener(ScreenshotCPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
