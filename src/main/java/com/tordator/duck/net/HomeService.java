/*
 * Loads the home screen model and binds invite codes through HttpClient.request, which returns an
 * ApiResponse. A successful home load replaces the static homeInfo and copies its share_url into
 * the default SharedPreferences under "share_url". Invite binding wraps the code in an
 * HttpParamBean and sends it serialized as a single "param" field.
 */
package com.tordator.duck.net;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.home.HomeModelBean;

import java.util.HashMap;
import java.util.Map;

/**
 * homeInfo is static, so the last successful load is shared by all instances.
 */
public class HomeService {
    
    public static HomeModelBean homeInfo;
    
    private void saveShareUrl(String shareUrl) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sp.edit().putString("share_url", shareUrl).apply();
    }
    
    public ApiResponse fetchHomeInfo() {
        Map<String, String> params = new HashMap<>();
        ApiResponse res = HttpClient.request("/api/home", params, HomeModelBean.class);
        if (res.isSuccess()) {
            // homeInfo is replaced only on success, so a failed call keeps the previous model.
            homeInfo = (HomeModelBean) res.getResult();
            saveShareUrl(homeInfo.share_url);
        }
        return res;
    }
    
    public ApiResponse bindInviteCode(String code) {
        Map<String, String> params = new HashMap<>();
        HttpParamBean pb = new HttpParamBean();
        pb.put("inviteCode", code);
        params.put("param", pb.toString());
        // Object.class asks for no specific result type; the caller gets the ApiResponse itself.
        return HttpClient.request("/api/invite/bind", params, Object.class);
    }
}
