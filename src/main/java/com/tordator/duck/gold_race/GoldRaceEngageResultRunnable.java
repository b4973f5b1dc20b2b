/*
 * Handles a sign-up response on the handler's thread. It always dismisses the loading indicator
 * first. On success it shows the success dialog with the period's target gold and end time, then
 * reloads the race data without the loading state. On failure it toasts the server's message.
 */
package com.tordator.duck.gold_race;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class GoldRaceEngageResultRunnable implements Runnable {

    final GoldRaceEngageTask engageTask;
    final ApiResponse response;

    GoldRaceEngageResultRunnable(GoldRaceEngageTask engageTask, ApiResponse response) {
        this.engageTask = engageTask;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            engageTask.controller.activity.showEngageSuccessDialog(engageTask.bean.targetGold, engageTask.bean.overTime);
            engageTask.controller.load(false);
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }

}
