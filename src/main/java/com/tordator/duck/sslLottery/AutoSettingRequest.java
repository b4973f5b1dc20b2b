/*
 * Sends the three auto-participation calls to the guess API: load the current settings, stop, and
 * begin. Each call wraps its fields in an HttpParamBean, serializes that into a single "param"
 * entry and marks it type "1". HttpClient.request hands back the response directly. Only
 * loadAutoInfo keeps state, by caching the parsed settings model for later reads.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class AutoSettingRequest {

    /**
     * Set only by a successful loadAutoInfo. It stays null before that and keeps its old value
     * after a failed load.
     */
    public SslLotteryAutoSettingModelBean autoSettingModel;

    public ApiResponse loadAutoInfo() {
        Map<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("type", "1");
        params.put("param", paramBean.toString());

        ApiResponse response = HttpClient.request("/api/guess/autoInfo", params, SslLotteryAutoSettingModelBean.class);
        if (response.isSuccess()) {
            autoSettingModel = (SslLotteryAutoSettingModelBean) response.getResult();
        }
        return response;
    }

    public ApiResponse stopAuto() {
        Map<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("type", "1");
        params.put("param", paramBean.toString());

        return HttpClient.request("/api/guess/stopAuto", params, Object.class);
    }

    /**
     * The stop-gain value is sent as the raw string the caller gave, with no parsing or checks.
     */
    public ApiResponse beginAuto(int perNumber, int periodNumber, String earn) {
        Map<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("amount_per_period", perNumber);
        paramBean.put("period_amount", periodNumber);
        paramBean.put("stop_gain", earn);
        paramBean.put("type", "1");
        params.put("param", paramBean.toString());

        return HttpClient.request("/api/guess/beginAuto", params, Object.class);
    }

}
