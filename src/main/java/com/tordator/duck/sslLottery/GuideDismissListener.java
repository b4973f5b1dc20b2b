/*
 * Handles a tap on the guide's highlighted area: it clears the guide-mode extra, replays the tap
 * on the real anchor view and hides the overlay.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.tordator.duck.customerview.PartTransparentLayout;

class GuideDismissListener implements View.OnClickListener{

    GuideDismissListener(GuideSetupRunnable guide, PartTransparentLayout layout) {
        this.guide = guide;
        this.layout = layout;
    }

    final GuideSetupRunnable guide;
    final PartTransparentLayout layout;
    @Override
    public void onClick(View v) {
        guide.activity.removeGuideModeExtra();
        // The forwarded click lets the tap reach the control beneath the overlay.
        guide.anchorView.performClick();
        layout.setVisibility(View.GONE);
    }
}
