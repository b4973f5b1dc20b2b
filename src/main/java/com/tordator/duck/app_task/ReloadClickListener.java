/*
 * Hides the guide layout and notifies the parent tab to stop. It then reloads tasks through the
 * static reload with closeDialog set to true, which shows LoadingHelper first.
 */
package com.tordator.duck.app_task;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    ReloadClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.guideLayout.setVisibility(View.GONE);
        activity.notifyParentTabStop();
        activity.taskController.reload(activity, true);
    }
}
