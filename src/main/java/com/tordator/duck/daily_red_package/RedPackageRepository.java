/*
 * Requests daily sign info with an empty parameter map, parsed as DailyRedPackageModelBean. The
 * result is stored in modelBean only on success, so a failed fetch leaves the previous value in
 * place.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class RedPackageRepository {
    public DailyRedPackageModelBean modelBean;

    public ApiResponse fetchInfo() {
        ApiResponse response = HttpClient.request("/api/task/dailySignInfo", new HashMap(), DailyRedPackageModelBean.class);
        if (response.isSuccess()) {
            modelBean = (DailyRedPackageModelBean) response.getResult();
        }
        return response;
    }
}
