/*
 * Runs on the host executor. It reads code from the callback's JSON, posts it to
 * /api/user/changeWx with a blocking call, and hands the parsed reply to WxChangeResultTask on the
 * host handler. The loading indicator is shown before the request and dismissed after the result
 * has been posted.
 */
package com.tordator.duck.activity;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserEnvironment;
import com.ff.common.support.LoadingHelper;
import com.google.gson.Gson;
import com.tordator.duck.wxapi.WXUserInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class WxBindTask implements Runnable {
    final WxAccountCallback2 parent;
    final JSONObject response;

    WxBindTask(WxAccountCallback2 wxAccountCallback2, JSONObject o) {
        this.parent = wxAccountCallback2;
        this.response = o;
    }

    @Override
    public void run() {
        LoadingHelper.show(parent.activity);
        String code = response.optString("code");
        Map<String, String> params = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("code", code);
        // The code is wrapped in an HttpParamBean and sent as its string form under param, next to
        // a pjson environment tagged loginViaWeChat.
        params.put("param", httpParamBean + "");
        params.put("pjson", new Gson().toJson(new UserEnvironment("loginViaWeChat")));
        ApiResponse bean = HttpClient.postSync("/api/user/changeWx", params, WXUserInfoBean.class);
        HostHolder.getHost().getHandler().post(new WxChangeResultTask(this, bean));
        LoadingHelper.dismiss();
    }
}
