/*
 * Background half of the daily report call: sends the task id and its passcode as parameters, then
 * hands the JSON reply to the host's main handler.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiCallback;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

import org.json.JSONObject;

final class DailyReportRequestTask implements Runnable {
    final String taskId;
    final ApiCallback callback;

    DailyReportRequestTask(String taskId, ApiCallback callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", taskId);
        // The passcode is derived from the same task id that is sent under "id".
        params.put("passcode", PasscodeUtil.generate(taskId));

        JSONObject response = HttpClient.requestJson(HttpClient.getBaseUrl() + "/api/ad/dailyReportWebview", params);
        // Posting to the host handler moves the result handling, including any toast or callback,
        // off this worker thread.
        HostHolder.getHost().getHandler().post(new DailyReportResultTask(this, response));
    }
}
