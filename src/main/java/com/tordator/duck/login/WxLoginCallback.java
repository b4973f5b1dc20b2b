/*
 * Receives the WeChat auth result as JSON through WXLoginHelper.sendAuthRequest and moves the rest
 * of the login onto the host executor, because WxLoginRunnable waits and makes a blocking request.
 */
package com.tordator.duck.login;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class WxLoginCallback extends AdListenerAdapter
{

    final LoginV2Activity activity;

    @Override
    public void onResponse(JSONObject jsonobject)
    {
        HostHolder.getHost().getExecutor().execute(new WxLoginRunnable(this,jsonobject));
    }

    WxLoginCallback(LoginV2Activity loginv2activity)
    {
        super();
        activity = loginv2activity;
    }
}
