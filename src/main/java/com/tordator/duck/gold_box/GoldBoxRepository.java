/*
 * Calls the gold-box API: fetchActivity caches the activity model, and requestDailyReward turns
 * the daily-reward reply into a Bundle for the UI.
 */
package com.tordator.duck.gold_box;

import android.os.Bundle;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.coupon.CouponBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoldBoxRepository {
    /**
     * Written on a worker thread and read later on the main thread; it keeps its last value when a
     * fetch fails.
     */
    public GoldBoxActivityModelBean activityModel;

    public ApiResponse fetchActivity(){
        ApiResponse result = HttpClient.request("/api/act/goldBox", new HashMap(), GoldBoxActivityModelBean.class);
        if(result.isSuccess()){
            activityModel = (GoldBoxActivityModelBean) result.getResult();
        }

        return result;
    }

    public Bundle requestDailyReward(String rewardName){
        Bundle bundle = new Bundle();
        HashMap<String, String> moreParams = new HashMap<>();
        moreParams.put("id", rewardName);
        // The passcode is derived from the same reward name.
        moreParams.put("passcode", PasscodeUtil.generate(rewardName));
        JSONObject resultObj = HttpClient.requestJson(HttpClient.getBaseUrl() + "/app/ad/dailyReward", moreParams);
        String msg = "领取失败";
        try {
            // The code is compared as a string, so "200" is the only success value.
            if(resultObj != null && "200".equals(resultObj.getString("code"))){
                JSONObject dataObj = resultObj.optJSONObject("data");
                String reward = dataObj.optString("reward");
                String message = dataObj.optString("msg");
                String couponListJson = dataObj.optString("couponList");
                // The token keeps the element type, so Gson yields CouponBean entries.
                ArrayList<CouponBean> couponList = new Gson().fromJson(couponListJson, new CouponListTypeToken(this).getType());
                bundle.putString("reward", reward);
                bundle.putString("message", message);
                bundle.putParcelableArrayList("couponList", couponList);
                // RewardResultRunnable checks this flag; on failure it is absent, so it reads as
                // false.
                bundle.putBoolean("ISSUCCESS", true);
            }else{
                // The server's own failure message replaces the default.
                msg = resultObj.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // msg is always set: to the default failure text, to the server message, or to the default
        // again if reading the reply threw.
        bundle.putString("msg", msg);
        return bundle;
    }
}
