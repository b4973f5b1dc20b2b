/*
 * Leaves the task screen from its exit control.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;

  ExitClickListener(AppStoreTaskActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // The null check covers a permission dialog never created, and isShowing skips one already
    // closed, before the activity finishes.
    if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
      activity.permissionDialog.dismiss();
    }
    activity.finish();
  }
}
