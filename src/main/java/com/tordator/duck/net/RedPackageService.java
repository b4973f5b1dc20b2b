/*
 * Loads pages of the screenshot red-package list, which has the same shape as income detail.
 * fetchRedPackageList returns a map holding ISSUCCESS and OBJECT only on a "200" code, reading the
 * bean from data under the fixed redPackageKey. loadRedPackageList stores OBJECT in detail and
 * reduces the result to "200" or "error".
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.IncomeDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageService {
    
    /**
     * This key is fixed, unlike IncomeDetailService, which uses its type argument as the key.
     */
    final String redPackageKey = "screenshotRedPackage";
    
    public IncomeDetailBean detail;
    
    public Map<String, Object> fetchRedPackageList(int page) {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", String.valueOf(page));
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/ad/screenshotRedlist", params);
        if (null != jons) {
            try {
                if ("200".equals(jons.getString("code"))) {
                    JSONObject data = jons.getJSONObject("data");
                    String detail = data.getString(redPackageKey);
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

    public String loadRedPackageList(int page) {
        Map<String, Object> result = fetchRedPackageList(page);
        // detail becomes null after a failed page, since OBJECT is then absent.
        detail = (IncomeDetailBean) result.get("OBJECT");
        if (result.get("ISSUCCESS") == null) {
            return "error";
        } else {
            return "200";
        }
    }
}
