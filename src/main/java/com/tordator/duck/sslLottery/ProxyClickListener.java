/*
 * Forwards a tap on the partly transparent guide layer to the engage button with performClick,
 * then hides that layer so later taps reach the real button.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;

    ProxyClickListener(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.engageButton.performClick();
        this.activity.layoutPartTransparent.setVisibility(View.GONE);
    }
}
