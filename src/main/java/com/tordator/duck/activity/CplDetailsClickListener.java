/*
 * Click handler on the CPL task details screen. It triggers the activity's download button as if
 * it were tapped, then hides the partly transparent overlay layout.
 */
package com.tordator.duck.activity;

import android.view.View;

class CplDetailsClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;

    CplDetailsClickListener(ScreenshotCPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadButton.performClick();
        activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
