/*
 * Keeps the last growth detail from the server; the blocking request runs from LoadDetailTask on
 * the host executor.
 */
package com.tordator.duck.level_privilege;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class LevelPrivilegeModel {
    public LevelPrivilegeModelBean detail;

    // Requests the growing detail and keeps it when the request succeeds
    public ApiResponse requestGrowingDetail() {
        HashMap params = new HashMap();
        ApiResponse response = HttpClient.request("/api/level/growingDetail", params, LevelPrivilegeModelBean.class);
        // On failure detail keeps its previous value, which may be an earlier result or null.
        if (response.isSuccess()) {
            detail = (LevelPrivilegeModelBean) response.getResult();
        }
        return response;
    }
}
