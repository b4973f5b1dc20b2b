/*
 * Toasts whether a step report sent after the screenshot upload succeeded or failed; nothing else
 * changes, so the activity's current step stays as it was.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.util.ToastHelper;

class ReportResultCallback implements ApiClient.ResultCallback {
    final UploadDismissListener owner;
    ReportResultCallback(UploadDismissListener owner) {
        this.owner = owner;
    }
    @Override
    public void onFinish(boolean result) {
        if (result) {
            ToastHelper.getInstance().show("上报步骤成功");
        } else {
            ToastHelper.getInstance().show("上报步骤失败");
        }
    }
}
