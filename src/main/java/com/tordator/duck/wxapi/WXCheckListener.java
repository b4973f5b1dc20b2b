/*
 * Listener that receives the authorization code for the check flow. When the code JSON arrives, it
 * moves the work onto the host executor as a WXCheckTask. The context is kept for the loading
 * indicator and the caller's callback for the result.
 */
package com.tordator.duck.wxapi;

import android.content.Context;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

final class WXCheckListener extends AdListenerAdapter {
    final Context context;
    final WXLoginCallback callback;

    WXCheckListener(Context context, WXLoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        HostHolder.getHost().getExecutor().execute(new WXCheckTask(this, response));
    }
}
