/*
 * Same behavior as TrackedUnavailableClickListener: each tap sends "click_on_unavailable" through
 * ReportThrottle, with no extra data.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class UnavailableClickListener2 implements View.OnClickListener {
    final GoldBoxActivity activity;

    UnavailableClickListener2(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportThrottle.report("click_on_unavailable", null);
    }
}
