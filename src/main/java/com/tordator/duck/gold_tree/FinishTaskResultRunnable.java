/*
 * Handles a finish-task response once it is posted back to the host handler. The loading indicator
 * is dismissed first on every path. Success notifies the request's callback, and failure shows the
 * server message.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class FinishTaskResultRunnable implements Runnable {
    final FinishTaskRequestRunnable request;
    final ApiResponse response;

    FinishTaskResultRunnable(FinishTaskRequestRunnable request, ApiResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            try {
                // The callback always receives null, and any exception it throws is swallowed.
                request.callback.onResponse(null);
            } catch (Exception ignored) {

            }
        } else {
            String msg = response.getMsg();
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
