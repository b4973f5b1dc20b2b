/*
 * Receives the reply to the binding request and moves it off the callback onto the host executor,
 * where WxBindTask makes its blocking HTTP call.
 */
package com.tordator.duck.activity;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class WxAccountCallback2 extends AdListenerAdapter {
    final WxAccountActivity activity;

    WxAccountCallback2(WxAccountActivity wxAccountActivity) {
        this.activity = wxAccountActivity;
    }

    @Override
    public void onResponse(JSONObject o) {
        HostHolder.getHost().getExecutor().execute(new WxBindTask(this, o));
    }
}
