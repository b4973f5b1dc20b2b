/*
 * Handles a tap on a step button whose tag holds the step code. Code 7 starts the screenshot
 * upload when the task needs screenshots, or toasts that none is needed. Any other code is
 * reported directly with the current upload URLs, and StepReportCallback handles the reply.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.view.View;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.util.ToastHelper;

class StepClickListener implements View.OnClickListener {
    final AsoTaskBoostTestActivity activity;
    StepClickListener(AsoTaskBoostTestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The view's tag must hold an Integer step code; a missing tag fails on unboxing.
        int requestCode = (int) v.getTag();
        if (requestCode != 7) {
            ApiClient.getInstance().boostAsoTask(activity.taskInfo.getId(), requestCode,
                        activity.screenshotUploader.getUploadUrls(), new StepReportCallback(this, requestCode));
        } else {
            if (activity.taskInfo.isScreenshot()) {
                activity.startUpload();
            } else {
                ToastHelper.getInstance().show("无需上传截图");
            }
        }
    }
}
