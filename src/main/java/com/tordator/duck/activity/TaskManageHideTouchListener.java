/*
 * Sets the transparent guide layer to GONE. It then clicks the current fragment's sub-fragment
 * panel, but only if getSubFragmentPanel returns a non-null view.
 */
package com.tordator.duck.activity;

import android.view.View;

class TaskManageHideTouchListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageHideTouchListener(TaskManageActivity taskManageActivity) {
        this.activity = taskManageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.transparentLayout.setVisibility(View.GONE);
        if (activity.currentFragment.getSubFragmentPanel() != null) {
            activity.currentFragment.getSubFragmentPanel().performClick();
        }
    }
}
