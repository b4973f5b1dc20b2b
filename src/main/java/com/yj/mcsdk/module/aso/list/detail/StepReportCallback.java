/*
 * Handles the server reply to a step report from StepClickListener. On success it toasts, records
 * the reported code as the activity's current step and refreshes the progress text. For code 8 it
 * also shows a completion dialog, saying review takes up to three working days, whose dismissal
 * finishes the activity. On failure it only toasts, leaving currentStep unchanged.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.R;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.util.ToastHelper;

class StepReportCallback implements ApiClient.ResultCallback {
    final StepClickListener owner;
    final int requestCode;
    StepReportCallback(StepClickListener owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }
    @Override
    public void onFinish(boolean result) {
        if (result) {
            ToastHelper.getInstance().show("上报步骤成功");
            if (this.requestCode == 8) {
                NoticeDialog builder = NoticeDialog.builder(owner.activity);
                builder.setIcon(R.drawable.task_finish);
                builder.setTitleText("已完成");
                builder.setDesc("任务审核时间: 3个工作日内\n" + "请耐心等待");
                // The confirm button has no listener of its own; leaving the screen is handled by
                // the dismiss listener.
                builder.setConfirm("继续赚钱", null);
                builder.setDismissListener(new FinishOnDismissListener(this));
                builder.show();
            }
            // This runs after the dialog is shown, so for code 8 the progress text updates behind
            // the dialog.
            owner.activity.currentStep = this.requestCode;
            owner.activity.updateProgressText();
        } else {
            ToastHelper.getInstance().show("上报步骤失败");
        }
    }
}
