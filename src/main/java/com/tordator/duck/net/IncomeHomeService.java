/*
 * Loads the income home model from the V2 endpoint and keeps the last successful result in home.
 * It returns the raw ApiResponse so callers can read its status.
 */
package com.tordator.duck.net;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.tordator.duck.model.IncomeHomeBean;

import java.util.HashMap;
import java.util.Map;

public class IncomeHomeService {
    public IncomeHomeBean home;
    
    public ApiResponse<IncomeHomeBean> loadIncomeHome() {
        Map<String, String> params = new HashMap<>();
        ApiResponse res = HttpClient.request("/api/income/homeV2", params, IncomeHomeBean.class);

        if (res.isSuccess()) {
            this.home = (IncomeHomeBean) res.getResult();
        }
        return res;
    }
}
