/*
 * Fetches the user's list, the blue list and the red list for a given type in one request, and
 * answers whether either coloured list holds a pending lucky bag. The lists are parsed from the
 * raw JSON rather than from the typed result. Each list keeps its last value if the request fails.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DdLotteryHistoryListLoader {
    public List<DdLotteryHistoryBean> myList;
    public List<DdLotteryHistoryBean> blueList;
    public List<DdLotteryHistoryBean> redList;

    public ApiResponse loadLists(String type) {
        Map<String, String> requestMap = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("type", type);
        requestMap.put("param", paramBean.toString());

        ApiResponse response = HttpClient.request("/api/act/ddLotteryList", requestMap, Object.class);
        if (response.isSuccess()) {
            try {
                JSONObject json = new JSONObject(response.getData());
                // Each list uses its own TypeToken so Gson keeps the DdLotteryHistoryBean element
                // type.
                Gson g = new Gson();

                myList = g.fromJson(json.getString("list_my"), new MyListTypeToken(this).getType());
                blueList = g.fromJson(json.getString("list_blue"), new BlueListTypeToken(this).getType());
                redList = g.fromJson(json.getString("list_red"), new RedListTypeToken(this).getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Stops at the first red record whose lucky bag is pending; a null list gives false.
     */
    public boolean hasPendingRed() {
        if (null == redList) {
            return false;
        }
        for (DdLotteryHistoryBean bean : redList) {
            if (bean.lucky_bag.isPendingState()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPendingBlue() {
        if (null == blueList) {
            return false;
        }
        for (DdLotteryHistoryBean bean : blueList) {
            if (bean.lucky_bag.isPendingState()) {
                return true;
            }
        }
        return false;
    }
}
