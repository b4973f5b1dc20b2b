/*
 * Posted to the host handler after the check request. It reports to the caller's WXLoginCallback
 * through the task's listener: the parsed user info on success, the server message on failure.
 */
package com.tordator.duck.wxapi;

import com.ff.common.http.ApiResponse;

class WXCheckResultTask implements Runnable {
    final WXCheckTask task;
    final ApiResponse response;

    WXCheckResultTask(WXCheckTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            task.listener.callback.onSuccess((WXUserInfoBean) response.getResult());
        } else {
            task.listener.callback.onFailure(response.getMsg());
        }
    }
}
