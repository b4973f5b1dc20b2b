package com.tordator.duck.gold_tree;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

/**
 * Sends the start-task request for one task id from a background thread, then posts the response
 * to the host handler for StartTaskResponseRunnable.
 */
final class StartTaskRunnable implements Runnable {

    final String taskId;

    StartTaskRunnable(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("id", taskId);
        // The passcode is generated from the same taskId that is sent as id.
        paramBean.put("passcode", PasscodeUtil.generate(taskId));
        params.put("param", paramBean.toString());
        ApiResponse response = HttpClient.post("/api/develop/startTask", params, Object.class);
        HostHolder.getHost().getHandler().post(new StartTaskResponseRunnable(this, response));
    }
}
