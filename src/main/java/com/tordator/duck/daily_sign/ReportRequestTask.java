/*
 * Reports a finished sign-in task: on a worker thread it sends the task id and its passcode, then
 * posts the parsed reply to ReportResultTask on the host handler.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

class ReportRequestTask implements Runnable {
    final SignTaskCallback owner;
    final String taskId;

    ReportRequestTask(SignTaskCallback owner, String taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the daily report call, id and passcode are packed into an HttpParamBean and sent
        // as its string form under the single key "param".
        HttpParamBean param = new HttpParamBean();
        param.put("id", taskId);
        param.put("passcode", PasscodeUtil.generate(taskId));
        params.put("param", param.toString());

        // The reply is parsed into DailySignResultModelBean, whose reward field ReportResultTask
        // reads.
        ApiResponse response = HttpClient.request("/api/level/signInReport", params, DailySignResultModelBean.class);
        HostHolder.getHost().getHandler().post(new ReportResultTask(this, response));
    }
}
