/*
 * When the dialog this listener is attached to closes, checks isAllUploaded. If the check fails,
 * it toasts asking for a re-upload and stops; otherwise it reports step 7 with the uploaded URLs,
 * and ReportResultCallback toasts the outcome.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.content.DialogInterface;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.util.ToastHelper;

class UploadDismissListener implements DialogInterface.OnDismissListener {
    final AsoTaskBoostTestActivity activity;
    UploadDismissListener(AsoTaskBoostTestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.screenshotUploader.isAllUploaded()) {
            ToastHelper.getInstance().show("上传未完成，请重新上传");
            return;
        }
        ApiClient.getInstance().boostAsoTask(activity.taskInfo.getId(),
                7, activity.screenshotUploader.getUploadUrls(), new ReportResultCallback(this));
    }
}
