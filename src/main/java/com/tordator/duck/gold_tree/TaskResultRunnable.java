/*
 * Handles a SignInTask response once it is posted. The loading indicator is dismissed and, on
 * success, the owner's callback is called with null. Any non-empty server message is then shown as
 * a toast, on success and failure alike.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class TaskResultRunnable implements Runnable {
    final SignInTask owner;
    final ApiResponse response;

    TaskResultRunnable(SignInTask owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            // Unlike FinishTaskResultRunnable, an exception thrown by the callback here is not
            // caught.
            owner.callback.onResponse(null);
        }

        String msg = response.getMsg();
        if (!CommonUtil.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }
}
