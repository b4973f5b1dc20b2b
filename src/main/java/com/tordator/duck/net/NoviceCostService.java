/*
 * Reads the registration text lines from the appnum endpoint into the static
 * NoviceCostBean.regTxt. fetchNoviceCostAsync hands the work to the app executor through
 * FetchNoviceCostTask, while fetchNoviceCost makes the blocking request itself.
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.ff.common.model.NoviceCostBean;
import com.google.gson.Gson;
import com.tordator.duck.application.MyApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoviceCostService {
    public static void fetchNoviceCostAsync() {
        MyApp.getInstance().executor.execute(new FetchNoviceCostTask());
    }
        
    public static void fetchNoviceCost() {
        Map<String, String> params = new HashMap<String, String>();
        
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/about/appnum", params);
        
        Gson gson = new Gson();
        try {
            JSONObject data = jons.getJSONObject("data");
            // getJSONArray throws when regtxt is missing, so that case ends in the catch and keeps
            // the old regTxt.
            JSONArray regtxt = data.getJSONArray("regtxt");
            List<String> reg=null;
            if(null!=regtxt){
                reg = gson.fromJson(regtxt.toString(), new StringListType().getType());
            }
            if(null!=reg){
                NoviceCostBean.regTxt = reg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
}
