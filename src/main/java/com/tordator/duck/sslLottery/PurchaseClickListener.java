/*
 * Checks a ticket purchase before sending it. No selection shows a toast. A cost of 1880 diamonds
 * per ticket above the balance shows a toast and opens the exchange dialog. Otherwise the tickets
 * are submitted through the presenter.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ff.common.ToastUtils;

class PurchaseClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;
    final SslLotteryPurchaseView purchaseView;
    final SslLotteryEngageModelBean bean;
    final TextView messageView;
    final AlertDialog dialog;

    PurchaseClickListener(SslLotteryEngageActivity activity, SslLotteryPurchaseView purchaseView, SslLotteryEngageModelBean bean, TextView messageView, AlertDialog dialog) {
        this.activity = activity;
        this.purchaseView = purchaseView;
        this.bean = bean;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int amount = this.purchaseView.getAmount();
        // For example, 3 tickets cost 5640; with a balance of 5000 the exchange branch runs, while
        // a balance of exactly 5640 proceeds to submit.
        if (amount < 1) {
            ToastUtils.showLong("请选择奖券");
        } else if (amount * 1880 > this.bean.balance) {
            // Not enough diamonds: offer the exchange page instead
            ToastUtils.showLong("鲸钻不足，为您跳转到兑换页面");
            (new ExchangeDialog(this.activity, new BalanceCallback(this))).show();
        } else {
            // The tickets are sent as the purchase view's string form with a null first argument.
            // The result goes to a LotteryHttpCallback built from this listener.
            String tickets = this.purchaseView.toString();
            this.activity.presenter.submit(null, tickets, new LotteryHttpCallback(this));
        }
    }
}
