/*
 * Clears the activity's transparent guide layer. When the current fragment has a sub-fragment
 * panel, it also clicks that panel so the tap carries through.
 */
package com.tordator.duck.activity;

import android.view.View;

class TaskManageHideTapListener implements View.OnClickListener {
    final TaskManageActivity activity;

    TaskManageHideTapListener(TaskManageActivity taskManageActivity) {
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
