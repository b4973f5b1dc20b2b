/*
 * Runs on the main thread with a pending-reward response. It closes the loading indicator and
 * either passes the data to the caller's callback or toasts the server message.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

import org.json.JSONObject;

class PendingRewardCallback implements Runnable {
    final PendingRewardTask task;
    final ApiResponse response;

    PendingRewardCallback(PendingRewardTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // Dismissed first, on success and failure alike.
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            try {
                // The data string becomes a JSONObject. A parse failure, or anything thrown by the
                // callback, ends the run silently.
                task.callback.onResponse(new JSONObject(response.getData()));
            } catch (Exception e) {
                return;
            }
            return;
        }
        // On failure, the toast shows only when the message is not empty.
        String desc = response.getMsg();
        if (!CommonUtil.isEmpty(desc)) {
            ToastUtils.showLong(desc);
        }

    }
}
