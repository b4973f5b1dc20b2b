/*
 * Hides the activity's partly transparent layer, then clicks its download button from code, so one
 * tap both clears the layer and runs that button's action.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotDetailHideListener implements View.OnClickListener {

    final ScreenshotTaskDetailsActivity activity;

    ScreenshotDetailHideListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.partTransparentLayout.setVisibility(View.GONE);
        activity.downloadButton.performClick();
    }
}
