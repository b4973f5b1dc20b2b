/*
 * Gives an empty body for every AdListener callback, so a caller can subclass it and override only
 * the events it needs.
 */
package com.ff.common.http;

import org.json.JSONObject;

public class AdListenerAdapter implements AdListener {
    @Override
    public void onPrepare() {

    }

    @Override
    public void onShow() {
        
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onReward(Object reward) {

    }

    @Override
    public void onEvent(JSONObject response) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onResponse(JSONObject response) {

    }
}
