/*
 * Closes the guide overlay: it drops the guide-mode extra from the activity, then hides the partly
 * transparent layout.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class EngageCloseClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;

    EngageCloseClickListener(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeGuideModeExtra();
        activity.layoutPartTransparent.setVisibility(View.GONE);
    }
}
