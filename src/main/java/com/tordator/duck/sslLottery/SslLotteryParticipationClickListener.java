/*
 * Handler for the participation screen's more button: it replaces the adapter data with the bean's
 * full list and hides the button, so the full list shows and the button cannot be pressed again.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class SslLotteryParticipationClickListener implements View.OnClickListener {
    final SslLotteryParticipationActivity activity;
    final SslLotteryParticipationModelBean bean;

    SslLotteryParticipationClickListener(SslLotteryParticipationActivity activity, SslLotteryParticipationModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.adapter.setData(bean.list);
        activity.moreButton.setVisibility(View.GONE);
    }
}
