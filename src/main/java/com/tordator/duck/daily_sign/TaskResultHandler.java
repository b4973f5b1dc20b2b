/*
 * Applies a daily sign web-view tasks response. On success it stores the tasks on the web view and
 * loads the current one; otherwise it shows the message.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class TaskResultHandler implements Runnable {
    final TasksFetcher owner;
    final ApiResponse result;

    TaskResultHandler(TasksFetcher tasksFetcher, ApiResponse apiResponse) {
        owner = tasksFetcher;
        result = apiResponse;
    }

    @Override
    public void run() {
        // The loading indicator is dismissed on both outcomes.
        LoadingHelper.dismiss();
        if (result.isSuccess()) {
            owner.webview.tasks = ((DailySignWebviewTasksBean) result.getResult()).task;
            owner.webview.loadCurrentTask();
            return;
        }
        ToastUtils.showLong(result.getMsg());
    }
}
