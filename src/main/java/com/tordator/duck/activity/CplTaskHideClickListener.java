/*
 * Click handler that hides the CplTaskActivity guide overlay by setting its guideLayout to GONE.
 */
package com.tordator.duck.activity;

import android.view.View;

class CplTaskHideClickListener implements View.OnClickListener {

    final CplTaskActivity activity;

    CplTaskHideClickListener(CplTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
