/*
 * Wraps the two scratch HTTP calls. Each one builds an HttpParamBean, sends its string form under
 * the single "param" key and returns the ApiResponse unchanged. loadDetail also keeps a successful
 * result in detailModel, the model that the runnables and listeners read.
 */
package com.tordator.duck.scratch;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class ScratchRepository {
    /**
     * Stays null until the first successful loadDetail; a failed call leaves any earlier model in
     * place.
     */
    public ScratchDetailModelBean detailModel;

    public ApiResponse loadDetail(String type) {
        Map<String, String> map = new HashMap<>();
        HttpParamBean params = new HttpParamBean();
        params.put("type", type);
        map.put("param", params.toString());
        ApiResponse r = HttpClient.request("/api/act/scratchDetail", map, ScratchDetailModelBean.class);
        if (r.isSuccess()) {
            detailModel = (ScratchDetailModelBean) r.getResult();
        }
        return r;
    }

    public ApiResponse<ScratchResultBean> loadResult(String id) {
        HashMap<String, String> map = new HashMap<>();
        HttpParamBean params = new HttpParamBean();
        params.put("id", id);
        map.put("param", params.toString());
        ApiResponse<ScratchResultBean> r = HttpClient.request("/api/act/scratchR", map, ScratchResultBean.class);
        return r;
    }
}
