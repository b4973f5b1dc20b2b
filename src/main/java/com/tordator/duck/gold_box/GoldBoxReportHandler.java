/*
 * Last step of the gold box task chain. It parses the report response into
 * GoldBoxTaskReportResultBean with Gson and shows the reward on the activity held by the
 * GoldBoxTaskStartHandler that issued the report.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;

class GoldBoxReportHandler extends AdListenerAdapter {

    final GoldBoxTaskStartHandler taskStartHandler;

    GoldBoxReportHandler(GoldBoxTaskStartHandler taskStartHandler) {
        this.taskStartHandler = taskStartHandler;
    }

    @Override
    public void onResponse(JSONObject result) {

        GoldBoxTaskReportResultBean bean = new Gson().fromJson(result.toString(), GoldBoxTaskReportResultBean.class);
        // The activity is reached through the start handler, so this handler needs no reference of
        // its own.
        taskStartHandler.activity.showTaskReward(bean);
    }
}
