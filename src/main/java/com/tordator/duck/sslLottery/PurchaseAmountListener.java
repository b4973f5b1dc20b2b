/*
 * Reacts to ticket-count changes in the purchase view by having the engage activity redraw the
 * cost text, passing the constant 1880, the new count and the bean's coupon_senior.
 */
package com.tordator.duck.sslLottery;

import android.widget.TextView;

class PurchaseAmountListener implements SslLotteryPurchaseView.OnChangeListener {
    final SslLotteryEngageActivity activity;
    final TextView textView;
    final SslLotteryEngageModelBean bean;

    PurchaseAmountListener(SslLotteryEngageActivity activity, TextView textView, SslLotteryEngageModelBean bean) {
        this.activity = activity;
        this.textView = textView;
        this.bean = bean;
    }

    @Override
    public void onAmountChanged(int count) {
        activity.updateCostText(textView, 1880, count, bean.coupon_senior);
    }
}
