/*
 * Fetches lottery detail from /api/guess/closingInfo, sending id and type wrapped in one param
 * entry, and keeps the parsed SslLotteryDetailModelBean in detail on success.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class SslLotteryDetailRequest {

    public SslLotteryDetailModelBean detail;


    public ApiResponse loadDetail(String id,int type) {

        Map<String, String> params = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("id", id);
        httpParamBean.put("type", type);
        params.put("param", httpParamBean.toString());
        ApiResponse response= HttpClient.request("/api/guess/closingInfo", params, SslLotteryDetailModelBean.class);

        // On failure, detail keeps whatever an earlier successful call stored, so readers must
        // check the returned response first.
        if(response.isSuccess()){
            detail=(SslLotteryDetailModelBean) response.getResult();
        }

        return response;
    }
}
