/*
 * Ad listener for a sign-in task: once the ad gives its response, the task id is read from it and
 * the sign-in report is sent on the host executor.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class SignTaskCallback extends AdListenerAdapter {
    final SignTaskClickListener owner;

    SignTaskCallback(SignTaskClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        String taskId = response.optString("task_id");
        HostHolder.getHost().getExecutor().execute(new ReportRequestTask(this, taskId));
    }
}
