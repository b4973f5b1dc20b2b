/*
 * Opens the system usage access settings, shows a toast telling the user what to tick, then closes
 * the confirm dialog if it is showing.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;

import com.ff.common.ToastUtils;

class TaskManageUsageAccessListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageUsageAccessListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This action string names the system usage access settings screen.
        final Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // setFlags replaces all flags, then addFlags adds CLEAR_TASK, which only takes effect
        // together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        ToastUtils.show("请勾选允许滑板鸭读取使用情况");
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()){
            activity.confirmDialog.dismiss();
        }
    }
}
