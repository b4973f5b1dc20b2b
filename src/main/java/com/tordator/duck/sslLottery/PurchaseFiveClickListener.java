/*
 * Click handler for a quick-pick button: it calls pickRandomNumbers(5) on the purchase view it was
 * built with, and that view does the picking.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class PurchaseFiveClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;
    final SslLotteryPurchaseView purchaseView;


    PurchaseFiveClickListener(SslLotteryEngageActivity activity, SslLotteryPurchaseView purchaseView) {
        this.activity = activity;
        this.purchaseView = purchaseView;
    }

    @Override
    public void onClick(View v) {
        purchaseView.pickRandomNumbers(5);
    }
}
