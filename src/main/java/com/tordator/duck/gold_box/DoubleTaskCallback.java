/*
 * After the ad task responds, reads its "task_id" (optString gives an empty string if it is
 * absent) and reports it. The result goes to ReportResultCallback.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class DoubleTaskCallback extends AdListenerAdapter {
    final DoubleRewardClickListener parent;
    DoubleTaskCallback(DoubleRewardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject data) {
        String id = data.optString("task_id");
        GoldBoxRequests.requestReport(id, new ReportResultCallback(this));
    }
}
