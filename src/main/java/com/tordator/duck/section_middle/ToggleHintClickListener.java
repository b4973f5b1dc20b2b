/*
 * Shows the novice-gift hint for a short time after the surprise reward is confirmed.
 */
package com.tordator.duck.section_middle;

import android.view.View;

import com.ff.common.host.HostHolder;

class ToggleHintClickListener implements View.OnClickListener {
    final SurprisePacketClickListener owner;

    ToggleHintClickListener(SurprisePacketClickListener surprisePacketClickListener) {
        this.owner = surprisePacketClickListener;
    }

    @Override
    public void onClick(View view) {
        // The hint appears only while the novice-gift entry is visible, and HideHintRunnable hides
        // it after 5000 ms; otherwise the click does nothing.
        if (this.owner.activity.entryNoviceGift.getVisibility() == View.VISIBLE) {
            this.owner.activity.hintEntryNoviceGift.setVisibility(View.VISIBLE);
            HostHolder.getHost().getHandler().postDelayed(new HideHintRunnable(this), 5000);
        }
    }
}
