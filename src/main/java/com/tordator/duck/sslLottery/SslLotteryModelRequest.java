/*
 * Loads the lottery index from /api/guess/index, with the given type wrapped in one param entry.
 * On success the parsed SslLotteryModelBean is kept in model; on failure model keeps its previous
 * value.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class SslLotteryModelRequest {

    public SslLotteryModelBean model;


    public ApiResponse loadModel(int type) {

        Map<String, String> params = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("type", type);
        params.put("param", httpParamBean.toString());
        ApiResponse response= HttpClient.request("/api/guess/index", params, SslLotteryModelBean.class);

        if(response.isSuccess()){
            model=(SslLotteryModelBean) response.getResult();
        }

        return response;
    }
}
