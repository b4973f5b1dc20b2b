/*
 * Checks the invite code typed into the home loading dialog and, when it has the right length,
 * sends it through the presenter.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

/**
 * 邀请码输入完毕
 */
class HomeInviteCodeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeInviteCodeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String target = activity.loadingDialog.getInputText();

        // 验证邀请码，是否已经输入
        if (CommonUtil.isEmpty(target)) {
            // The empty check comes first so a blank entry gets the enter-a-code toast.
            ToastUtils.show("请输入邀请码");
        } else if (target.length() != 8) {
            ToastUtils.show("请输入正确邀请码");
        } else {
            // 发送请求
            activity.presenter.requestData(target, new InviteCodeCallback(this));
        }
    }
}
