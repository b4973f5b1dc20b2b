/*
 * Background step of the check flow. It reads the authorization code from the JSON and sends it,
 * together with a serialized UserEnvironment, to the check endpoint. The response is then posted
 * to the handler as a WXCheckResultTask.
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

class WXCheckTask implements Runnable {
    final WXCheckListener listener;
    final JSONObject json;

    WXCheckTask(WXCheckListener listener, JSONObject json) {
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
        // pjson carries the client environment as JSON, tagged with this flow's action name.
        params.put("pjson", new Gson().toJson(new UserEnvironment("wxCheck")));
        ApiResponse response = HttpClient.request("/api/user/wxCheck", params, WXUserInfoBean.class);
        HostHolder.getHost().getHandler().post(new WXCheckResultTask(this, response));
        LoadingHelper.dismiss();
    }
}
