/*
 * Reward broadcast callback that sets the details activity's rewardPending flag when the rewarded
 * task id matches the task it shows.
 */
package com.tordator.duck.activity;

import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;

class RewardReceiverListener implements ScreenshotTaskRewardReceiver.RewardCallback{
    final ScreenshotTaskDetailsActivity activity;

    RewardReceiverListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReward(String taskId, String extra) {
        // Other task ids are ignored, and the extra string is not read.
        if(activity.presenter.model.task.task_id.equals(taskId)){
            activity.rewardPending = true;
        }
    }
}
