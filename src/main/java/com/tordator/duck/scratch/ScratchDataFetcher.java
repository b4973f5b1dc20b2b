/*
 * Blocking request for scratch data with no parameters. The parsed model is kept only on success,
 * so a failed call leaves any earlier model in place.
 */
package com.tordator.duck.scratch;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class ScratchDataFetcher {

    public ScratchModelBean model;

    public ApiResponse fetchScratchData() {
        ApiResponse resp = HttpClient.request("/api/act/scratch", new HashMap(), ScratchModelBean.class);
        if (resp.isSuccess()) {
            this.model = (ScratchModelBean) resp.getResult();
        }
        return resp;
    }
}
