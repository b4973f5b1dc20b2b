/*
 * Apply listener that ignores the result; the activity passes it when it releases the sign-in task
 * on back press.
 */
package com.yj.mcsdk.module.sign.detail;

import com.zaltavia.sdk.SDKManager;

class EmptyApplyListener implements SDKManager.ApplySignTaskListener {
    final SignTaskDetailActivity activity;

    EmptyApplyListener(SignTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean success) {
    }
}
