/*
 * Handles the beginAuto response posted by AutoSettingSubmitTask: dismisses the LoadingHelper
 * indicator that submitSettings showed, then on success shows a fixed toast and reloads the
 * settings with the loading view.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class SetResultTask implements Runnable {

    final AutoSettingSubmitTask parentTask;

    final ApiResponse response;

    SetResultTask(AutoSettingSubmitTask parentTask, ApiResponse response) {
        this.parentTask = parentTask;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            ToastUtils.showLong("设置成功");
            parentTask.presenter.loadSettings(true);
        } else if (!CommonUtil.isEmpty(response.getMsg())) {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
