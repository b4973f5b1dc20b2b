/*
 * Loads the CPL ranking for one task id. On a "200" code it parses "rank" into the public rank
 * list and "my" into myRank. Success is reported in the Bundle only when the caller's own entry
 * parsed to a non-null bean, and msg carries the fallback or the server's message.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.RankCPLBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CplRankService {
    public List<RankCPLBean> rank;

    public RankCPLBean myRank;

    Gson gson = new Gson();

    public Bundle loadCplRank(String taskid) {
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", taskid);
        JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/task/cpl_user_rank", params);
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        try {
            if (null != jsons && "200".equals(jsons.getString("code"))) {
                // RankCPLListType supplies the generic List<RankCPLBean> type, which a plain class
                // literal cannot express because of erasure.
                rank = gson.fromJson(jsons.getString("rank"), new RankCPLListType().getType());
                myRank = gson.fromJson(jsons.getString("my"), RankCPLBean.class);
                // rank has already been replaced even when myRank comes back null and ISSUCCESS
                // stays unset.
                if (null != myRank) {
                    bundle.putBoolean("ISSUCCESS", true);
                }
            } else {
                msg = jsons.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
