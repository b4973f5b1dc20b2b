/*
 * Callback for the ExchangeDialog that opens when the balance is too low. It stores the returned
 * balance on the shared bean, rewrites the balance label and reloads the lottery screen.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class SslLotteryBalanceCallback extends AdListenerAdapter {

    final SslLotteryCouponClickListener owner;

    SslLotteryBalanceCallback(SslLotteryCouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            long balance = response.getLong("balance");
            owner.bean.balance = balance;
            owner.balanceText.setText("当前鲸钻余额：" + owner.bean.balance + (owner.bean.coupon_normal > 0 ? "   抵用券:" + owner.bean.coupon_normal + "(当天有效)" : ""));
        } catch (Exception e) {
        }
        // Outside the try, so the refresh runs even when balance is missing or cannot be parsed.
        owner.activity.presenter.refresh(true);
    }
}
