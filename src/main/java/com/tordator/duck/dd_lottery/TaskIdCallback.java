/*
 * Ad listener that, on response, reads task_id from the JSON and reports that video task through
 * DdLotteryApi. It passes the stored ApiCallback along to receive the report's result.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiCallback;

import org.json.JSONObject;

class TaskIdCallback extends AdListenerAdapter {
    final DdLotteryTaskClickListener presenter;
    final ApiCallback callback;

    TaskIdCallback(DdLotteryTaskClickListener presenter, ApiCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jobj) {
        String taskId = jobj.optString("task_id");
        DdLotteryApi.reportVideoTask(taskId, callback);
    }
}
