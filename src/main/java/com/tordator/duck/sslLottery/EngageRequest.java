/*
 * Sends the engage screen's two server calls through HttpClient. Each call packs its values into
 * an HttpParamBean and sends the bean's string form under the single form key param.
 * fetchEngageInfo also keeps the parsed result for callers to read after a successful response,
 * while addTicket returns its response without keeping anything.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class EngageRequest {

    /**
     * Replaced only on success, so after a failed call it still holds the previous data, or null
     * before the first success.
     */
    public SslLotteryEngageModelBean engageInfo;

    public ApiResponse fetchEngageInfo(String periodId, int mode) {
        ApiResponse apiResponse;
        Map<String, String> params = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", periodId);
        param.put("type", mode);
        params.put("param", param.toString());
        apiResponse = HttpClient.request("/api/guess/info", params, SslLotteryEngageModelBean.class);
        if (apiResponse.isSuccess()) {
            engageInfo = (SslLotteryEngageModelBean) apiResponse.getResult();
        }
        return apiResponse;
    }

    public ApiResponse addTicket(String periodId, String type, String amount, String numbers) {
        ApiResponse apiResponse;
        Map<String, String> params = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", periodId);
        param.put("type", type);
        param.put("amount", amount);
        param.put("numbers", numbers);
        params.put("param", param.toString());
        apiResponse = HttpClient.request("/api/guess/addTicket", params, Object.class);
        return apiResponse;
    }
}
