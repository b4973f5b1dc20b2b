/*
 * Wraps the two race requests. fetchRace loads the race data and, on success, keeps the parsed
 * model in the public field that GoldRaceResultRunnable reads. engage signs up for a period by id
 * and returns the response without storing anything.
 */
package com.tordator.duck.gold_race;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class GoldRaceRepository {

    public GoldRaceModelBean model;

    public ApiResponse fetchRace() {
        ApiResponse response = HttpClient.request("/api/act/goldRace", new HashMap(), GoldRaceModelBean.class);
        if (response.isSuccess()) {//请求成功
            model = (GoldRaceModelBean) response.getResult();
        }
        return response;
    }

    public ApiResponse engage(String id) {
        Map<String, String> params = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        // The id is placed in an HttpParamBean, and its string form is sent as the single param
        // value. The reply body is parsed only as a plain Object.
        httpParamBean.put("id", id);
        params.put("param", httpParamBean.toString());
        return HttpClient.request("/api/act/goldRaceEngage", params, Object.class);
    }

}
