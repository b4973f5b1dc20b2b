/*
 * Response handler tied to a PurchaseClickListener: when a JSON response arrives, it calls the
 * lottery presenter's refresh with true, then dismisses the listener's dialog. It reaches both
 * through that listener.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class LotteryHttpCallback extends AdListenerAdapter {
    final PurchaseClickListener listener;


    LotteryHttpCallback(PurchaseClickListener purchaseClickListener) {
        this.listener = purchaseClickListener;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        this.listener.activity.presenter.refresh(true);
        this.listener.dialog.dismiss();
    }
}
