/*
 * Opens the system usage access settings so the user can grant the app permission to read usage
 * data, with a toast telling them what to tick.
 */
package com.tordator.duck.AppStoreTask;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ff.common.ToastUtils;

class UsageAccessClickListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;

  UsageAccessClickListener(AppStoreTaskActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // NEW_TASK with CLEAR_TASK starts the settings screen in its own fresh task.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    ToastUtils.showLong("请勾选允许滑板鸭读取使用情况");
    // The permission dialog is closed after settings launch, if it exists and is showing.
    if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
      activity.permissionDialog.dismiss();
    }
  }
}
