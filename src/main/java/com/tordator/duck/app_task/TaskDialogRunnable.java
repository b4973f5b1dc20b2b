/*
 * Turns the task response fetched by FetchTaskRunnable into UI on the main thread, reading
 * activity, taskKey and forceLoad from that fetcher.
 */
package com.tordator.duck.app_task;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.home.HomeTaskDialog;
import com.tordator.duck.home.HomeTaskModelBean;

/**
 * Main-thread half of FetchTaskRunnable: closes the loading overlay and shows the task dialog,
 * or the server message on failure. A typed request shows only that kind, without the category
 * tabs; forceLoad opens the dialog in guide mode.
 */
final class TaskDialogRunnable implements Runnable {
    final FetchTaskRunnable fetcher;
    final ApiResponse response;

    TaskDialogRunnable(FetchTaskRunnable fetcher, ApiResponse response) {
        this.fetcher = fetcher;
        this.response = response;
    }

    @Override
    public void run() {
        // Dismissed before any early return, so the overlay closes even when the activity is gone
        // or the request failed.
        LoadingHelper.dismiss();
        if (CommonUtil.isActivityDestroyed(fetcher.activity)) {
            return;
        }
        // A success that carries no result is handled like a failure and shows the server's
        // message.
        if (!response.isSuccess() || response.getResult() == null) {
            ToastUtils.showLong(response.getMsg());
            return;
        }
        HomeTaskDialog dialog = new HomeTaskDialog(fetcher.activity, (HomeTaskModelBean) response.getResult());
        dialog.setDimEnabled(fetcher.forceLoad);
        if (fetcher.taskKey != null) {
            dialog.hideCategoryGroup();
        }
        dialog.show();
    }
}
