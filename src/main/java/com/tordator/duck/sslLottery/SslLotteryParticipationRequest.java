/*
 * Fetches a round's participation list from /api/guess/joinList, sending id and type inside one
 * param entry.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖券参与列表的网络请求
 */
public class SslLotteryParticipationRequest {
    public SslLotteryParticipationModelBean model;

    public ApiResponse loadParticipation(String id,int type){

        Map<String, String> params = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("id", id);
        httpParamBean.put("type", type);
        params.put("param", httpParamBean.toString());

        ApiResponse response= HttpClient.request("/api/guess/joinList", params,  SslLotteryParticipationModelBean.class);

        // model is replaced only on success, so after a failure it still holds the previous list;
        // callers read it only when the returned response succeeded.
        if(response.isSuccess()){
            model=(SslLotteryParticipationModelBean) response.getResult();
        }

        return response;
    }
}
