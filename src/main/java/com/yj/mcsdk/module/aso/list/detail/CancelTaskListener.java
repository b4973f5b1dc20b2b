/*
 * On cancelling the notice dialog, reports the boost task with step -1, no URLs and no callback,
 * then finishes the activity without waiting for the reply.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.dialog.NoticeDialog;

class CancelTaskListener implements NoticeDialog.CancelCallback {
    final AsoTaskBoostTestActivity activity;
    CancelTaskListener(AsoTaskBoostTestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        ApiClient.getInstance().boostAsoTask(activity.taskInfo.getId(),
                -1, null, null);
        activity.finish();
    }
}
