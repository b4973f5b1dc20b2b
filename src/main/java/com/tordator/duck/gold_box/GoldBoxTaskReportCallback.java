/*
 * Receives the reply to the report sent by GoldBoxBubbleClickListener2. It turns the JSON back
 * into a string, parses that with Gson into GoldBoxTaskReportResultBean and passes the result to
 * the activity's showTaskReward.
 */
package com.tordator.duck.gold_box;

import com.google.gson.Gson;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class GoldBoxTaskReportCallback extends AdListenerAdapter {

    final GoldBoxBubbleClickListener2 clickListener;

    GoldBoxTaskReportCallback(GoldBoxBubbleClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(JSONObject response) {

        Gson gson = new Gson();
        String json = response.toString();
        GoldBoxTaskReportResultBean result = gson.fromJson(json, GoldBoxTaskReportResultBean.class);

        clickListener.activity.showTaskReward(result);
    }
}
