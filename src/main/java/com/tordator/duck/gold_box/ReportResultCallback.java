/*
 * Turns the report response back into a GoldBoxTaskReportResultBean by running its JSON text
 * through Gson. The result is shown through the activity reached by parent.parent.activity.
 */
package com.tordator.duck.gold_box;

import com.google.gson.Gson;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class ReportResultCallback extends AdListenerAdapter {
    final DoubleTaskCallback parent;

    ReportResultCallback(DoubleTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject data) {
        GoldBoxTaskReportResultBean resultBean = new Gson().fromJson(data.toString(), GoldBoxTaskReportResultBean.class);
        parent.parent.activity.showTaskReward(resultBean);
    }
}
