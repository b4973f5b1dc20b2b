/*
 * Requests the strategy with no parameters. On success it keeps the parsed model in the public
 * field that the result runnable reads, and it returns the response either way.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

class GoldBoxStrategyRepository {

    public GoldBoxStrategyModelBean model;

    public ApiResponse<GoldBoxStrategyModelBean> fetchStrategy() {
        ApiResponse response = HttpClient.request("/api/act/goldBoxStrategy", new HashMap(), GoldBoxStrategyModelBean.class);
        if (response.isSuccess()) {
            model = (GoldBoxStrategyModelBean) response.getResult();
        }
        return response;
    }

}
