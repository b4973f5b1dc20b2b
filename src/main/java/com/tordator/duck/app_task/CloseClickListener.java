/*
 * Click handler that dismisses the activity's invite dialog, whichever view was clicked.
 */
package com.tordator.duck.app_task;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    CloseClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissInviteDialog();
    }
}
