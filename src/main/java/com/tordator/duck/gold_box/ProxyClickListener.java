/*
 * Forwards a click to the pending-gold button and leaves its tag unchanged, so the tap counts as a
 * normal one.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    ProxyClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gainPendingGoldButton.performClick();
    }
}
