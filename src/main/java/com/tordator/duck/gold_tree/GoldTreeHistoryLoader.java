/*
 * Performs the blocking history request and keeps the last successful result in history, which
 * HistoryResultRunnable reads after a success.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class GoldTreeHistoryLoader {

    public GoldTreeHistoryModelBean history;

    public ApiResponse fetchHistory() {
        Map<String, String> parameters = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        // No keys are put into the param bean, so the request carries an empty one.
        parameters.put("param", param.toString());
        ApiResponse response = HttpClient.request("/api/develop/history", parameters, GoldTreeHistoryModelBean.class);

        // On failure, history keeps its previous value, which is null if no request has succeeded
        // yet.
        if (response.isSuccess()) {
            history = (GoldTreeHistoryModelBean) response.getResult();
        }

        return response;
    }

}
