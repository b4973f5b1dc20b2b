/*
 * Click handler that starts the third-party task screen through MokuSdkHelper.start with the task
 * activity.
 */
package com.tordator.duck.app_task;

import android.view.View;

import com.dd.third_party_task_sdks.MokuSdkHelper;

class ThirdPartyTaskClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    ThirdPartyTaskClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MokuSdkHelper.start(activity);
    }
}
