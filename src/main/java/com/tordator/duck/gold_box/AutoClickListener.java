/*
 * Hides the tab guide and its layout, then clicks the pending-gold button from code with its tag
 * set to 1.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class AutoClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    AutoClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissTabGuide();
        activity.guideLayout.setVisibility(View.GONE);
        // The tag must be set before performClick so that a listener reading it during the click
        // sees 1 rather than null.
        activity.gainPendingGoldButton.setTag(1);
        activity.gainPendingGoldButton.performClick();
    }
}
