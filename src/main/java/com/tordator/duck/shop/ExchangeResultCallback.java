/*
 * Runs after the reward ad ends, on either error or close: opens the exchange result screen for
 * the submitted order and finishes the detail screen, so a failed ad still reaches the result.
 */
package com.tordator.duck.shop;

import com.ff.common.http.AdListenerAdapter;

class ExchangeResultCallback extends AdListenerAdapter {
    final SubmitResultClickListener source;

    ExchangeResultCallback(SubmitResultClickListener source) {
        this.source = source;
    }

    @Override
    public void onError(String msg) {
        CommodityExchangeResultActivity.start(source.activity, source.result.order_id);
        source.activity.finish();
    }

    @Override
    public void onClose() {
        CommodityExchangeResultActivity.start(source.activity, source.result.order_id);
        source.activity.finish();
    }
}
