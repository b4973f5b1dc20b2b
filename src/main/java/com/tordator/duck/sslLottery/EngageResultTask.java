/*
 * Applies an engage-info response on the host handler. On success it fills the activity's header,
 * countdown and stats from the model's engageInfo. A refresh load also fills the participant views
 * and schedules a guide 500 ms later. A period that is over opens the result dialog, and
 * showContent runs last. On failure only the network-error view is shown.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class EngageResultTask implements Runnable {

    final EngageLoadTask parentTask;

    final ApiResponse response;

    EngageResultTask(EngageLoadTask parentTask, ApiResponse response) {
        this.parentTask = parentTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            parentTask.presenter.activity.setTopMsg(parentTask.presenter.model.engageInfo.top_msg);
            parentTask.presenter.activity.setPeriod(parentTask.presenter.model.engageInfo.periodId);
            parentTask.presenter.activity.setRewardPool(parentTask.presenter.model.engageInfo.rewardPool);
            parentTask.presenter.activity.startCountdown(parentTask.presenter.model.engageInfo.countdown);
            parentTask.presenter.activity.updateStats(parentTask.presenter.model.engageInfo);
            if (parentTask.refreshFlag) {
                parentTask.presenter.activity.showParticipants(parentTask.presenter.model.engageInfo);
                parentTask.presenter.activity.updateMyParticipation(parentTask.presenter.model.engageInfo);
                // Guide mode wins: the normal guide is scheduled in guide mode, the senior guide
                // only when guide mode is off but data is ready, and no guide otherwise.
                if (parentTask.presenter.activity.isGuideMode()) {
                    HostHolder.getHost().getHandler().postDelayed(new DelayedActionNTask(this), 500);
                } else if (parentTask.presenter.activity.isDataReady()) {
                    HostHolder.getHost().getHandler().postDelayed(new DelayedActionMTask(this), 500);
                }
            }
            // show the period result only once, while no result dialog is visible
            if (parentTask.presenter.model.engageInfo.isOver() && (parentTask.presenter.dialog == null || !parentTask.presenter.dialog.isShowing())) {
                // Keeping the dialog on the controller lets the check above see it on later loads;
                // the listener passed in finishes the activity when clicked.
                parentTask.presenter.dialog = SslLotteryActivity.showResultDialog(parentTask.presenter.activity,
                        parentTask.presenter.model.engageInfo.periodResult, parentTask.presenter.isReady(), new CloseActivityListener(this));
            }
            parentTask.presenter.activity.showContent();
        } else {
            parentTask.presenter.activity.showNetError();
        }
    }
}
