/*
 * Second step of TaskIdReportHandler's chain: parses the task-report response into a report-result
 * bean with Gson and lets the activity show the reward it describes.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;

class ReportTaskResponseHandler extends AdListenerAdapter {
    final TaskIdReportHandler owner;

    ReportTaskResponseHandler(TaskIdReportHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        GoldBoxTaskReportResultBean bean = new Gson().fromJson(response.toString(), GoldBoxTaskReportResultBean.class);
        owner.activity.showTaskReward(bean);
    }
}
