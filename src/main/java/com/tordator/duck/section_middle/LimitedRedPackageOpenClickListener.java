/*
 * Click handler for the open button of the limited red package dialog; it reaches into
 * SectionMiddleActivity's task manager and dialog.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class LimitedRedPackageOpenClickListener implements View.OnClickListener {

    final SectionMiddleActivity activity;

    LimitedRedPackageOpenClickListener(SectionMiddleActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the same type "2" claim as the float entry for the current limited red package, then
     * closes the red package dialog.
     */
    @Override
    public void onClick(View v) {
        // The id is read at click time from the task manager's current model. The dialog is
        // dismissed once the claim call returns.
        activity.taskManager.fetchRedPacket(activity.taskManager.api.modelBean.limitedRedPackage.id, "2");
        activity.redPackageDialog.dismiss();
    }
}
