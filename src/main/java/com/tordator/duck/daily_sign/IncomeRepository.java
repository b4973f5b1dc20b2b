/*
 * Calls the growing-log endpoint with no parameters and keeps the last successful result in
 * income, which IncomeUiUpdater reads. A failed response leaves the previous value in place.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class IncomeRepository {
    public ExperienceIncomeBean income;

    public ApiResponse<ExperienceIncomeBean> fetchIncome() {
        ApiResponse<ExperienceIncomeBean> response = HttpClient.request("/api/level/growingLog", new HashMap<>(), ExperienceIncomeBean.class);
        if (response.isSuccess())
            income = response.getResult();
        return response;
    }
}
