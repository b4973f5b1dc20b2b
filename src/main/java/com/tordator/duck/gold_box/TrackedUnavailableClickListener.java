/*
 * Click listener for an unavailable item that only sends a "click_on_unavailable" event through
 * ReportThrottle, with no extra data.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class TrackedUnavailableClickListener implements View.OnClickListener {

    final GoldBoxActivity activity;

    TrackedUnavailableClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportThrottle.report("click_on_unavailable", null);
    }
}
