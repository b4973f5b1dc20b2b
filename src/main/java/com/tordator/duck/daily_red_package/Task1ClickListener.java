/*
 * Makes an empty first task slot open the task list through AppTasksController.reloadWithType with
 * false and type "3", the same call the other two slots make.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

import com.tordator.duck.app_task.AppTasksController;

class Task1ClickListener implements View.OnClickListener {
    final DailyRedPackageActivity activity;

    Task1ClickListener(DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppTasksController.reloadWithType(activity, false, "3");
    }
}
