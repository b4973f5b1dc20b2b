/*
 * Closes the invite code dialog and notifies the parent tab to start, the same steps
 * InviteCallback runs on success.
 */
package com.tordator.duck.app_task;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    RefreshClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissInviteCodeDialog();
        activity.notifyParentTabStart();
    }
}
