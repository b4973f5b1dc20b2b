/*
 * Loads the invite histogram. On a "200" code it parses "data" into histogram and returns "200";
 * otherwise it returns null.
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.HistogramItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InviteGraphService {

    public List<HistogramItem> histogram;
    
    Gson gson = new Gson();
    
    public String loadInviteGraph() {
        Map<String, String> params = new HashMap<String, String>();
        
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/invite/invite_graph", params);
        
        try {
            // Any other code, or an exception while reading the reply, falls through to null and
            // leaves histogram unchanged.
            if ("200".equals(jons.getString("code"))) {
                histogram = gson.fromJson(jons.getString("data"), new HistogramListType().getType());
                return "200";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
