/*
 * On any reward broadcast, asks the presenter to refresh the task; the task id and message are
 * ignored.
 */
package com.tordator.duck.AppStoreTask;

import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;

class RewardListener implements ScreenshotTaskRewardReceiver.RewardCallback {
  final AppStoreTaskActivity activity;

  RewardListener(AppStoreTaskActivity activity) {
    this.activity = activity;
  }

  @Override public void onReward(String taskId, String toastNoticeMessages) {
    activity.taskPresenter.refreshTask();
  }
}
