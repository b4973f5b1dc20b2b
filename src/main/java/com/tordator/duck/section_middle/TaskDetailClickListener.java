/*
 * Click handler for a CPL item's detail action. It opens the screenshot task details screen for
 * the item's id, using the clicked view's context rather than the holder's activity.
 */
package com.tordator.duck.section_middle;

import android.view.View;

import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

class TaskDetailClickListener implements View.OnClickListener {
    final SectionMiddleActivity.CplViewHolder owner;
    final CplBean bean;

    TaskDetailClickListener(SectionMiddleActivity.CplViewHolder owner, CplBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ScreenshotCPLTaskDetailsActivity.startTaskDetails(v.getContext(), this.bean.id);
    }
}
