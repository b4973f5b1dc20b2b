/*
 * When the completion notice closes, finishes the activity reached through the step report
 * callback and its click-listener owner.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishOnDismissListener implements NoticeDialog.DismissCallback {
    final StepReportCallback owner;
    FinishOnDismissListener(StepReportCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss() {
        owner.owner.activity.finish();
    }
}
