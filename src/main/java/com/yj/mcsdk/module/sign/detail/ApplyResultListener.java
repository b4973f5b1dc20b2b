/*
 * Handles the reply to a sign-in task apply request: on success it has the activity's controller
 * cancel the task, otherwise it shows a fixed toast message.
 */
package com.yj.mcsdk.module.sign.detail;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.util.ToastHelper;

class ApplyResultListener implements SDKManager.ApplySignTaskListener {
    final SignTaskDetailActivity activity;

    ApplyResultListener(SignTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean success) {
        if(success) {
            activity.presenter.cancelTask();
        } else {
            ToastHelper.getInstance().show("\u4efb\u52a1\u5df2\u62a2\u5149\uff0c\u8bf7\u7533\u8bf7\u5176\u4ed6\u4efb\u52a1");
        }
    }
}
