package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

/**
 * Handles the start-task response on the host handler: it dismisses the loading indicator on
 * success or failure, and on failure shows the server message as a long toast.
 */
class StartTaskResponseRunnable implements Runnable {

    final StartTaskRunnable task;

    final ApiResponse response;

    StartTaskResponseRunnable(StartTaskRunnable task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (!response.isSuccess()) {
            String msg = response.getMsg();
            // An empty message is skipped, so a failure may show no toast.
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
