/*
 * Builds a finish-task request for one task id, sends it on whatever thread runs this, and hands
 * the response to a FinishTaskResultRunnable posted on the host handler. The id and a passcode
 * computed from that same id travel together inside the param bean. The callback is stored here so
 * the result runnable can reach it.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.host.HostHolder;

import java.util.HashMap;

final class FinishTaskRequestRunnable implements Runnable {
    final String taskId;
    final AdListener callback;

    FinishTaskRequestRunnable(String taskId, AdListener callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> parameters = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", taskId);
        param.put("passcode", PasscodeUtil.generate(taskId));
        parameters.put("param", param.toString());

        ApiResponse apiResponse = HttpClient.request("/api/develop/finishTask", parameters, Object.class);

        // The request has already run here; only the result handling is posted to the handler.
        HostHolder.getHost().getHandler().post(new FinishTaskResultRunnable(this, apiResponse));
    }
}
