/*
 * Loads the two lottery models from the ddLottery endpoint and keeps them for the presenter. It
 * starts their countdowns through the host handler and stops them on request. The presenter calls
 * stopCountdowns before each refetch.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.host.HostHolder;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class DdLotteryDataLoader {
    public DdLotteryModelBean primaryData;
    public DdLotteryModelBean secondaryData;
    public static String shareUrl;

    public ApiResponse fetchData() {
        ApiResponse response = HttpClient.request("/api/act/ddLottery", new HashMap<String, String>(), DdLotteryModelBean.class);
        if (response.isSuccess()) {
            try {
                // The raw data string is parsed by hand because the two models sit under separate
                // keys. Any parse failure marks the response with code 500 before it is returned.
                JSONObject json = new JSONObject(response.getData());
                primaryData = new Gson().fromJson(json.getString("data888"), DdLotteryModelBean.class);
                secondaryData = new Gson().fromJson(json.getString("data88888"), DdLotteryModelBean.class);
                HostHolder.getHost().getHandler().post(new DdLotteryModelRefreshTask(this));
                shareUrl = primaryData.url_share;
            } catch (Exception e) {
                e.printStackTrace();
                response.setCode("500");
            }
        }
        return response;
    }

    public void stopCountdowns() {
        if (null != primaryData) {
            primaryData.stopCountdown();
        }
        if (null != secondaryData) {
            secondaryData.stopCountdown();
        }
    }
}
