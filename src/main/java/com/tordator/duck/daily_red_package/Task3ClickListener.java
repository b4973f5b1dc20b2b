/*
 * Makes an empty third task slot open the task list through AppTasksController.reloadWithType with
 * false and type "3", the same call the other slots make.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

import com.tordator.duck.app_task.AppTasksController;

class Task3ClickListener implements View.OnClickListener {
    final DailyRedPackageActivity activity;

    Task3ClickListener(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppTasksController.reloadWithType(activity, false, "3");
    }
}
