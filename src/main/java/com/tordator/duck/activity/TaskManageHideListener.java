package com.tordator.duck.activity;

import android.view.View;

/**
 * Hides the guide overlay on the task manager and asks the current fragment to reload its task
 * list.
 */
class TaskManageHideListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageHideListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.transparentLayout.setVisibility(View.GONE);
        activity.currentFragment.refreshTaskList();
    }
}
