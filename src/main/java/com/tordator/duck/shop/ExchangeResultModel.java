/*
 * Blocking request to "/api/shop/orderfl" with order_id inside the "param" wrapper. On success it
 * caches the parsed bean in result for the main-thread refresh task. On failure, result keeps its
 * previous value, which is null before the first success.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class ExchangeResultModel {
    public CommodityExchangeResultModelBean result;

    public ExchangeResultModel() {
    }


    public ApiResponse fetchResult(String orderId) {
        Map<String,String> params=new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("order_id", orderId);
        params.put("param", param.toString());
        ApiResponse ar = HttpClient.request("/api/shop/orderfl", params,
                CommodityExchangeResultModelBean.class);
        if (ar.isSuccess()) {
            result = (CommodityExchangeResultModelBean) ar.getResult();
        }
        return ar;
    }
}
