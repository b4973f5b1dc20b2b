/*
 * Handles a gainTask result on the thread DispatchTaskRunnable posts it to. It closes the loading
 * view, reloads the page without a loading view on success, and opens the dialog or screen that
 * matches the returned DialogBean's type.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.activity.CplTaskActivity;

class DispatchRewardRunnable implements Runnable {
    final DispatchTaskRunnable parent;
    final ApiResponse respBean;

    DispatchRewardRunnable(DispatchTaskRunnable dispatchTaskRunnable, ApiResponse respBean) {
        this.parent = dispatchTaskRunnable;
        this.respBean = respBean;
    }

    @Override
    public void run() {
        // Dismissed before the check, so the loading view closes on failure too.
        LoadingHelper.dismiss();
        // Needs both a successful response and a live activity. If either is missing, including
        // when the call succeeded but the activity is gone, the server message is shown as a
        // toast.
        if (respBean.isSuccess() && !CommonUtil.isActivityDestroyed(this.parent.owner.activity)) {
            this.parent.owner.loadData(false);
            DialogBean bean = (DialogBean) respBean.getResult();
            // The type checks run in this order and the first true one wins; a bean that matches
            // none sends the user to CplTaskActivity.
            if (bean.isTimeLimitedRedPackage()) {
                this.parent.owner.activity.showRedPackageDialog(bean);
            } else if (bean.isRedPackageRainType()) {
                this.parent.owner.activity.showRedPackageRainDialog(bean);
            } else if (bean.isFortuneType()) {
                // 拼手气红包
                this.parent.owner.activity.showGroupRedPackageDialog(bean);
            } else if (bean.isInvitePrivilegeType()) {
                // 邀请好友特权
                this.parent.owner.activity.showInvitePrivilegeDialog();
            } else {
                // 去完成任务
                CplTaskActivity.start(this.parent.owner.activity);
            }
        } else {
            ToastUtils.showLong(respBean.getMsg());
        }
    }
}
