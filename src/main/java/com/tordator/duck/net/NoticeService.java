/*
 * Loads one page of notices, reading banners and posts from the "data" object, each parsed with
 * its own Gson type token. Both lists start empty and are replaced by the parsed page. The method
 * returns "200", or null when anything throws.
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.ActivityBoardBean;
import com.tordator.duck.model.ShopBannerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoticeService {

    public List<ShopBannerBean> banners = new ArrayList<>();
    public List<ActivityBoardBean> posts = new ArrayList<>();
    Gson gson = new Gson();
    
    public String loadNotices(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", String.valueOf(page));
        
        try {
            JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                    + "/api/user/notice", params);
            // No code is checked here, so a missing key or an unreadable reply throws and yields
            // null.
            JSONObject data = jons.getJSONObject("data");
            banners = gson.fromJson(data.getString("banner"), new ShopBannerListType().getType());
            // If posts fails after banners succeeded, banners already holds the new page while
            // posts keeps the old one.
            posts = gson.fromJson(data.getString("posts"), new ActivityBoardListType().getType());
            
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
