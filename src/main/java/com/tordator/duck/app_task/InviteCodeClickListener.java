/*
 * Checks the invite code dialog's text before submitting it through the task controller with an
 * InviteCallback.
 */
package com.tordator.duck.app_task;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class InviteCodeClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    InviteCodeClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.inviteCodeDialog.getInputText();
        // Empty input gets its own prompt toast. Otherwise only lengths 5 and 8 pass, so a
        // 7-character code shows the error toast and nothing is sent.
        if (CommonUtil.isEmpty(text)) {
            ToastUtils.showLong("请输入邀请码");
        } else if (text.length() != 8 && text.length() != 5) {
            ToastUtils.showLong("请输入正确邀请码");
        } else {
            activity.taskController.submitInviteCode(text, new InviteCallback(this));
        }
    }
}
