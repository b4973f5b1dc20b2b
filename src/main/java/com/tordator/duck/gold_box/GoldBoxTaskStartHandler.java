package com.tordator.duck.gold_box;

import com.ff.common.http.JsonCallbackAdapter;

import org.json.JSONObject;

class GoldBoxTaskStartHandler extends JsonCallbackAdapter {

    final GoldBoxActivity activity;

    GoldBoxTaskStartHandler(GoldBoxActivity activity) {
        this.activity = activity;
    }

    /**
     * Starting a task leads straight into the report request for the task_id the response
     * returned.
     */
    @Override
    public void onResponse(JSONObject result) {
        GoldBoxRequests.requestReport(result.optString("task_id"), new GoldBoxReportHandler(this));
    }
}
