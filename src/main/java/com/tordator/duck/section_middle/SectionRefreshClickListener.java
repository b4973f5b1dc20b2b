/*
 * On click, asks the presenter to dispatch a task; DispatchRewardRunnable then opens the dialog or
 * screen for the returned type.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class SectionRefreshClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;

    SectionRefreshClickListener(SectionMiddleActivity sectionMiddleActivity) {
        this.activity = sectionMiddleActivity;
    }

    @Override
    public void onClick(View view) {
        activity.taskManager.dispatchTask();
    }
}
