/*
 * Response callback that ignores the response body and calls presenter.refresh(true) on the
 * lottery activity.
 */
package com.tordator.duck.sslLottery;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class RefreshCallback extends AdListenerAdapter {
    final SslLotteryActivity activity;

    RefreshCallback(SslLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        activity.presenter.refresh(true);
    }
}
