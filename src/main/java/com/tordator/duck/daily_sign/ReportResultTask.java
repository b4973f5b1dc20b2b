/*
 * Handles the sign-in report reply on the host handler. On success it shows a reward dialog when a
 * reward was granted, reloads the page data and checks for a level upgrade. On failure it shows
 * any non-empty message as a toast.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.level_privilege.UpgradeDialog;

class ReportResultTask implements Runnable {
    final ReportRequestTask reportTask;
    final ApiResponse response;

    ReportResultTask(ReportRequestTask reportTask, ApiResponse response) {
        this.reportTask = reportTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            DailySignResultModelBean bean = (DailySignResultModelBean) response.getResult();
            // A null bean or a reward of zero or less skips the dialog, but the reload and the
            // upgrade check still run. For example, a reward of 10 shows "10" followed by the
            // experience label.
            if (bean != null && bean.reward > 0) {
                AdDialogs.showSignRewardDialog(reportTask.owner.owner.activity, bean.reward + "鲸验值", "明天签到还可获得更多鲸验值哦");
            }

            reportTask.owner.owner.activity.dataLoader.refresh(false);
            UpgradeDialog.checkUpgrade(reportTask.owner.owner.activity);
        } else {
            String msg = response.getMsg();
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
