/*
 * Click handler for an unavailable item. It only sends a "click_on_unavailable" event through
 * ReportThrottle, with null as the extra data.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class UnavailableClickListener implements View.OnClickListener {

    final GoldBoxActivity activity;

    UnavailableClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportThrottle.report("click_on_unavailable", null);
    }
}
