/*
 * Runs after a ticket submission responds: it reloads the lottery screen with progress and closes
 * the ticket dialog held by the originating click listener.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class SslLotteryExchangeCallback extends AdListenerAdapter {

    final SslLotteryCouponClickListener owner;

    SslLotteryExchangeCallback(SslLotteryCouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.activity.presenter.refresh(true);
        owner.dialog.dismiss();

    }
}
