/*
 * Performs the blocking home request for one tree type and exposes the parsed model through
 * activityModel for the caller to read after a success.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the tree home screen. A successful result replaces activityModel, and a failed one leaves it
 * unchanged.
 */
public class GoldTreeHomeLoader {

    public GoldTreeActivityModelBean activityModel;

    public ApiResponse fetchHome(int type) {
        Map<String, String> parameters = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        // Type 0 sends no treeType key at all; any other value, 1, 2 or otherwise, is sent as
        // given.
        if (type != 0) {
            param.put("treeType", type);
        }
        parameters.put("param", param.toString());

        // The call returns the finished response, so this method blocks for the whole request.
        ApiResponse response = HttpClient.request("/api/develop/home", parameters, GoldTreeActivityModelBean.class);

        if (response.isSuccess()) {
            activityModel = (GoldTreeActivityModelBean) response.getResult();
        }
        return response;
    }


}
