/*
 * Fetches the growth-level model from "/api/level/growing" with no parameters. It caches the model
 * only on success, so a failed call keeps the old model, and it always returns the raw response.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class DailySignModelLoader {
    public DailySignModelBean model;

    public ApiResponse fetchModel() {
        ApiResponse response = HttpClient.request("/api/level/growing", new HashMap<>(), DailySignModelBean.class);
        if (response.isSuccess()) {
            model = (DailySignModelBean) response.getResult();
        }

        return response;
    }

}
