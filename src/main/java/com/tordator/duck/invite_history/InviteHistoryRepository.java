/*
 * Requests one invite-history page from /api/invite/history for the current user and reports it
 * either as a result map or, through loadPage, as a status string plus lastResult.
 */
package com.tordator.duck.invite_history;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class InviteHistoryRepository {

    public IncomeHistoryModelBean lastResult;

    public Map<String,Object> fetchPage(int i) {
        Map<String,Object> result = new HashMap<>();

        Map<String,String> params = new HashMap<>();
        params.put("user_id", UserInfo.getUserId());
        params.put("page_index",String.valueOf(i));

        ApiResponse response = HttpClient.request("/api/invite/history",params,IncomeHistoryModelBean.class);
        // On failure the map stays empty, so callers test whether the ISSUCCESS key exists rather
        // than reading its value.
        if(response.isSuccess()){
            IncomeHistoryModelBean models = (IncomeHistoryModelBean) response.getResult();
            result.put("ISSUCCESS",true);
            result.put("OBJECT",models);
        }
        return result;
    }

    public String loadPage(int page) {
        Map<String ,Object> result = fetchPage(page);
        // Overwritten on every call and null after a failure, so it is read only after a "200"
        // status.
        lastResult = (IncomeHistoryModelBean) result.get("OBJECT");
        return result.get("ISSUCCESS") == null?"error":"200";
    }
}
