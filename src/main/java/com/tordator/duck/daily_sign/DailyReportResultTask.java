/*
 * Runs on the host handler after a daily report request, and treats a "code" field equal to the
 * string "200" as success by calling the request's callback.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

import org.json.JSONObject;

class DailyReportResultTask implements Runnable {
    final DailyReportRequestTask task;
    final JSONObject response;

    DailyReportResultTask(DailyReportRequestTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response != null && "200".equals(response.getString("code"))) {
                task.callback.onSuccess();
            } else {
                // Otherwise any non-empty "msg" from the reply is shown as a long toast;
                // exceptions, such as a missing "code" key, are only printed.
                String msg = response.optString("msg");
                if (!CommonUtil.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
