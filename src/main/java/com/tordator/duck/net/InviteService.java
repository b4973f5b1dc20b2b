/*
 * Loads the invite income page into invite through an ApiResponse, and separately fetches the
 * share domain used to build share links. fetchShareDomain is static and writes the global
 * HttpClient.shareUrlPrefix, so it affects every later share link in the process.
 */
package com.tordator.duck.net;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.host.HostHolder;
import com.ff.common.model.NoviceCostBean;
import com.google.gson.Gson;
import com.tordator.duck.model.InviteIncomeBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteService {
    public InviteIncomeBean invite;
    
    public ApiResponse loadInviteIndex() {
        Map<String, String> params = new HashMap<String, String>();
        ApiResponse res = HttpClient.request("/api/invite/index", params, InviteIncomeBean.class);
        if (res.isSuccess()) {
            this.invite = (InviteIncomeBean) res.getResult();
        }
        return res;
    }
    
    public static void fetchShareDomain() {
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new Gson();
        JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/about/appnum", params);
        try {
            // Reads the same appnum endpoint as NoviceCostService, but uses only its domain field.
            NoviceCostBean bean = gson.fromJson(jsons.getString("data"), NoviceCostBean.class);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(HostHolder
                    .getHost()
                    .getContext());
            // The prefix ends in "id=" so that callers append an id: domain d gives
            // d/share.html?sfrom=android&id= followed by the id.
            HttpClient.shareUrlPrefix = bean.domain + "/share.html?sfrom=android&id=";
            sp.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
