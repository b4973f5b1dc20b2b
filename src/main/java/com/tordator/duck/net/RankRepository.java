/*
 * Loads the weekly, monthly and all-time leaderboards, plus the user's own entry in each, with one
 * POST and stores the six results in public fields. fetchRank returns "200" after all six are
 * parsed and "error" otherwise. Any exception, including the one a null response causes, is
 * swallowed and yields "error". Fields parsed before the failure stay replaced.
 */
package com.tordator.duck.net;

import com.google.gson.Gson;
import com.tordator.duck.model.RankBean;
import com.ff.common.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RankRepository {
    Gson gson;
    public ArrayList<RankBean> weeklyRankList;
    public ArrayList<RankBean> monthlyRankList;
    public ArrayList<RankBean> totalRankList;
    public RankBean weeklyMine;
    public RankBean monthlyMine;
    public RankBean totalMine;

    public RankRepository() {
        gson = new Gson();
    }

    public String fetchRank() {
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/ad/rank", new HashMap<String, String>());
        try {
            if ("200".equals(json.optString("code"))) {
                // optString gives an empty string for an absent key, and Gson returns null for
                // empty input. A missing list or entry therefore leaves its field null instead of
                // failing the whole call.
                weeklyRankList = gson.fromJson(json.optString("weekly_data"), new WeeklyRankListToken(this).getType());
                monthlyRankList = gson.fromJson(json.optString("monthly_data"), new MonthlyRankListToken(this).getType());
                totalRankList = gson.fromJson(json.optString("totally_data"), new TotalRankListToken(this).getType());
                weeklyMine = gson.fromJson(json.optString("weekly_mine"), new WeeklyMineRankToken(this).getType());
                monthlyMine = gson.fromJson(json.optString("monthly_mine"), new MonthlyMineRankToken(this).getType());
                totalMine = gson.fromJson(json.optString("totally_mine"), new TotalMineRankToken(this).getType());
                return "200";
            }
        } catch (Exception e) {
        }
        return "error";
    }
}
