/*
 * First step of the gold box task chain: when a task response arrives, it requests a report for
 * its "task_id", and GoldBoxReportHandler then displays the reward.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class GoldBoxTaskStartHandler extends AdListenerAdapter {

    final GoldBoxActivity activity;

    GoldBoxTaskStartHandler(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        GoldBoxRequests.requestReport(result.optString("task_id"), new GoldBoxReportHandler(this));
    }
}
