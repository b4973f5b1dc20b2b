/*
 * Fetches one lottery record by id from the ddLotteryDetail endpoint and stores the typed result
 * in detail on success.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class DdLotteryDetailLoader {
    public DdLotteryHistoryBean detail;

    public ApiResponse loadDetail(String lotteryId) {
        Map<String, String> requestMap = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("id", lotteryId);
        // The id travels inside a serialized HttpParamBean under the single request key param.
        requestMap.put("param", paramBean.toString());

        ApiResponse response = HttpClient.request("/api/act/ddLotteryDetail", requestMap, DdLotteryHistoryBean.class);
        // On failure detail keeps its previous value.
        if (response.isSuccess()) {
            detail = (DdLotteryHistoryBean) response.getResult();
        }
        return response;
    }
}
