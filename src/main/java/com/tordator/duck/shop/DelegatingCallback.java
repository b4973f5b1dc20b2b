/*
 * Ad listener that forwards error and close events to a wrapped listener but drops responses.
 */
package com.tordator.duck.shop;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class DelegatingCallback extends AdListenerAdapter {
    final CommodityDetailActivity activity;
    final AdListenerAdapter callback;

    DelegatingCallback(CommodityDetailActivity activity, AdListenerAdapter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(String msg) {
        callback.onError(msg);
    }

    @Override
    public void onClose() {
        callback.onClose();
    }

    /**
     * Responses are not forwarded, so the wrapped callback only ever hears about errors and
     * closing.
     */
    @Override
    public void onResponse(JSONObject jo) {
    }
}
