/*
 * Makes blocking HTTP calls for one commodity: loading its detail and submitting an exchange. Each
 * call wraps its fields in an HttpParamBean sent under the "param" key. On success it caches the
 * parsed result in a public field, which the main-thread result tasks read after the background
 * task posts to the handler.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class CommodityDetailModel {
    public CommodityBean commodity;
    public CommoditySubmitResultBean submitResult;

    /**
     * neededParam is null when the commodity needs no user input, as sent by
     * CommodityParamClickListener; on failure submitResult keeps its earlier value.
     */
    public ApiResponse exchange(String id, String neededParam) {
        Map<String, String> p=new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        param.put("needed_param", neededParam);
        p.put("param", param.toString());
        ApiResponse ar = HttpClient.request("/api/shop/exchange",p, CommoditySubmitResultBean.class);
        if (ar.isSuccess()) {
            submitResult = (CommoditySubmitResultBean) ar.getResult();
        }
        return ar;
    }

    public ApiResponse loadDetail(String id) {
        Map<String, String> p=new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        p.put("param", param.toString());
        ApiResponse ar = HttpClient.request("/api/shop/detail",p, CommodityBean.class);
        if (ar.isSuccess()) {
            commodity = (CommodityBean) ar.getResult();
        }
        return ar;
    }

}
