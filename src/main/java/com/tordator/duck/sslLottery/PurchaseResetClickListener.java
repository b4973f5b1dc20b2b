/*
 * Click handler for a reset button: it calls resetAmounts on the purchase view it was built with,
 * and nothing else changes here.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class PurchaseResetClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;
    final SslLotteryPurchaseView purchaseView;


    PurchaseResetClickListener(SslLotteryEngageActivity activity, SslLotteryPurchaseView purchaseView) {
        this.activity = activity;
        this.purchaseView = purchaseView;
    }

    @Override
    public void onClick(View v) {
        purchaseView.resetAmounts();
    }
}
