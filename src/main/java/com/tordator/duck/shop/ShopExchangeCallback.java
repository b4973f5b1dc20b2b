/*
 * Reloads the shop when the exchange dialog reports a response; other events keep the
 * AdListenerAdapter behaviour.
 */
package com.tordator.duck.shop;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class ShopExchangeCallback extends AdListenerAdapter {
    final ShopActivity activity;

    ShopExchangeCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jo) {
        activity.presenter.load();
    }
}
