/*
 * Click handler that opens the system usage-access settings screen, shows a toast asking the user
 * to tick the permission, and closes the activity's confirm dialog if it is open.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ff.common.ToastUtils;

class UsageAccessClickListener implements View.OnClickListener {

    final ScreenshotTaskDetailsActivity activity;

    UsageAccessClickListener(ScreenshotTaskDetailsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK with CLEAR_TASK starts the settings screen in a fresh task rather than on top
        // of this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        ToastUtils.showLong("请勾选允许滑板鸭读取使用情况");
        // The confirm dialog is dismissed after the settings screen is started; it may be null if
        // it was never created.
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
        }
    }
}
