/*
 * Click handler for an unavailable box that only reports a click_on_unavailable event through
 * ReportThrottle, with null extra data.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class GoldBoxUnavailableClickListener implements View.OnClickListener {

    final GoldBoxActivity activity;

    GoldBoxUnavailableClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportThrottle.report("click_on_unavailable", null);
    }
}
