/*
 * Posts the type and reason to /api/act/wxGroupQr when run, packed by HttpParamBean into one
 * string under the "param" key.
 */
package com.tordator.duck.customerview;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

final class WxGroupQrRequest implements Runnable {
    final String type;
    final String reason;

    WxGroupQrRequest(String type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    public void run() {
        HashMap<String, String> args = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("type", type);
        httpParamBean.put("reason", reason);
        args.put("param", httpParamBean.toString());
        // The response is requested as Object and not used.
        HttpClient.request("/api/act/wxGroupQr", args, Object.class);
    }
}
