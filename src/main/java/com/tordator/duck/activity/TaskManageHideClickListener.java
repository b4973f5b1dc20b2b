/*
 * Hides the activity's transparent guide layer, then forwards the tap by clicking the current
 * fragment's sub-fragment panel; if that panel is null, it only hides.
 */
package com.tordator.duck.activity;

import android.view.View;

class TaskManageHideClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageHideClickListener(TaskManageActivity taskManageActivity) {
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
