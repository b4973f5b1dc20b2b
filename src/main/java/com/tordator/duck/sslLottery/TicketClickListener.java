/*
 * Handles the tap that shows all of the user's tickets: it replaces the engage screen adapter's
 * data with bean.my_ticket and hides the more button.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class TicketClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;
    final SslLotteryEngageModelBean bean;

    TicketClickListener(SslLotteryEngageActivity activity, SslLotteryEngageModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        this.activity.adapter.setData(this.bean.my_ticket);
        this.activity.btnMore.setVisibility(View.GONE);
    }
}
