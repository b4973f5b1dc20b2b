/*
 * Fetches the gold-box income detail from the API and caches it on success; callers check the
 * returned ApiResponse, and the cached bean keeps its earlier value on failure.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

class IncomeDetailRepository {
    public GoldBoxIncomeDetailModelBean incomeDetail;

    public ApiResponse<GoldBoxIncomeDetailModelBean> fetchIncomeDetail() {
        ApiResponse result = HttpClient.request("/api/act/goldBoxIncomeDetail", new HashMap(), GoldBoxIncomeDetailModelBean.class);
        if (result.isSuccess()) {
            incomeDetail = (GoldBoxIncomeDetailModelBean) result.getResult();
        }

        return result;
    }
}
