/*
 * Handles a balance response for the engage screen: it stores the new balance on the shared bean,
 * rewrites the balance message and asks the presenter to reload.
 */
package com.tordator.duck.sslLottery;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class BalanceCallback extends AdListenerAdapter {

    final PurchaseClickListener engage;

    BalanceCallback(PurchaseClickListener engage) {
        this.engage = engage;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        try {

            long balance = responseObject.getLong("balance");
            engage.bean.balance = balance;
            // The coupon text is appended only when coupon_senior is above 0.
            engage.messageView.setText("当前鲸钻余额：" + engage.bean.balance + (engage.bean.coupon_senior > 0? ("   抵用券:" + engage.bean.coupon_senior + "(当天有效)") : ""));
        } catch (Exception e) {

        }

        // Runs even when parsing failed, so the page reloads either way.
        engage.activity.presenter.refresh(true);
    }
}
