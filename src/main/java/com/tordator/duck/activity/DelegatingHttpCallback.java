/*
 * Wraps another AdListenerAdapter and forwards only error and close events to it.
 */
package com.tordator.duck.activity;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

final class DelegatingHttpCallback extends AdListenerAdapter {

    final AdListenerAdapter delegate;

    DelegatingHttpCallback(AdListenerAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * The response is dropped here, so the delegate's onResponse is never reached through this
     * wrapper.
     */
    @Override
    public void onResponse(JSONObject response) {
    }

    @Override
    public void onError(String errorMessage) {
        delegate.onError(errorMessage);
    }

    @Override
    public void onClose() {
        delegate.onClose();
    }
}
