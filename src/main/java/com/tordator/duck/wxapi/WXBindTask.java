/*
 * Background step of login binding. It reads the authorization code from the JSON and sends it,
 * together with a serialized UserEnvironment, to the bind endpoint. The response is then posted to
 * the handler as a WXBindResultTask.
 */
package com.tordator.duck.wxapi;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserEnvironment;
import com.ff.common.support.LoadingHelper;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

class WXBindTask implements Runnable {
    final WXBindListener listener;
    final JSONObject json;

    WXBindTask(WXBindListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        LoadingHelper.show(listener.context);

        HashMap<String, String> params = new HashMap<>();
        // optString returns a fallback instead of throwing when the key is absent, so the request
        // is sent even without a code.
        String code = json.optString("code");
        params.put("code", code);
        // pjson carries the client environment as JSON, tagged with the action name for this flow.
        params.put("pjson", new Gson().toJson(new UserEnvironment("loginViaWeChat")));
        ApiResponse response = HttpClient.request("/api/user/weixinBind", params, WXUserInfoBean.class);
        HostHolder.getHost().getHandler().post(new WXBindResultTask(this, response));
        LoadingHelper.dismiss();
    }
}
