/*
 * Fetches one page of the trend list through HttpClient, sending pageIndex inside an HttpParamBean
 * under the form key param.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class TrendRequest {

    /**
     * Set only by successful calls; TrendLoadedTask reads it after the response is posted, and a
     * failed call leaves the previous page here.
     */
    public SslLotteryTrendModelBean trendData;

    public ApiResponse fetchTrend(int pageIndex) {
        ApiResponse apiResponse;
        Map<String, String> params = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("pageIndex", pageIndex);
        params.put("param", param.toString());
        apiResponse = HttpClient.request("/api/guess/trend", params, SslLotteryTrendModelBean.class);
        if (apiResponse.isSuccess()) {
            trendData = (SslLotteryTrendModelBean) apiResponse.getResult();
        }
        return apiResponse;
    }
}
