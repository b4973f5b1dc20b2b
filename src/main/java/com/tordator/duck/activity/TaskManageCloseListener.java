/*
 * Closes the task manager screen, first dismissing the confirm dialog if it is showing.
 */
package com.tordator.duck.activity;

import android.view.View;

class TaskManageCloseListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageCloseListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps a visible dialog from outliving its window.
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()){
            activity.confirmDialog.dismiss();
        }
        activity.finish();
    }
}
