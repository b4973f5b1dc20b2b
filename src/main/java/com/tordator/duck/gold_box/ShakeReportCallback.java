/*
 * Parses the report response into a GoldBoxTaskReportResultBean with Gson and hands it to the
 * activity held by the owning ShakeTaskCallback, which shows the reward.
 */
package com.tordator.duck.gold_box;

import com.google.gson.Gson;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class ShakeReportCallback extends AdListenerAdapter {


    final ShakeTaskCallback owner;

    ShakeReportCallback(ShakeTaskCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        GoldBoxTaskReportResultBean resultBean = new Gson().fromJson(response.toString(), GoldBoxTaskReportResultBean.class);
        owner.activity.showTaskReward(resultBean);
    }
}
