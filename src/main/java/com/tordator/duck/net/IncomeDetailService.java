/*
 * Loads one page of income detail for the current user and a given type. fetchIncomeDetail returns
 * a map holding ISSUCCESS and OBJECT only when the code is "200" and data has a key named after
 * the type. loadIncomeDetail copies OBJECT into detail and reduces the map to "200" or "error".
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.google.gson.Gson;
import com.tordator.duck.model.IncomeDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailService {
    public IncomeDetailBean detail;
    
    public Map<String, Object> fetchIncomeDetail(String type, int page) {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserInfo.getUserId());
        params.put("type", type);
        params.put("page_index", String.valueOf(page));
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/income/detail", params);
        if (null != jons) {
            try {
                if ("200".equals(jons.getString("code"))) {
                    JSONObject data = jons.getJSONObject("data");
                    // The type argument doubles as the key inside data, so for type t the detail
                    // is read from data[t].
                    String detail = data.getString(type);
                    IncomeDetailBean dt = new Gson().fromJson(detail, IncomeDetailBean.class);
                    result.put("ISSUCCESS", true);
                    result.put("OBJECT", dt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String loadIncomeDetail(String type, int page) {
        Map<String, Object> result = fetchIncomeDetail(type, page);
        // detail is overwritten on every call and becomes null after a failed page, since OBJECT
        // is then absent.
        detail = (IncomeDetailBean) result.get("OBJECT");
        if (result.get("ISSUCCESS") == null) {
            return "error";
        } else {
            return "200";
        }
    }
}
