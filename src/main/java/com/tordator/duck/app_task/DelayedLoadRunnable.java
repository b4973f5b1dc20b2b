/*
 * Shows the activity's guide overlay only when MainTabActivity.currentSection is 0 at the moment
 * this runs; any other section skips it.
 */
package com.tordator.duck.app_task;

import com.tordator.duck.activity.MainTabActivity;

class DelayedLoadRunnable implements Runnable {
    final AppTasksActivity activity;

    DelayedLoadRunnable(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainTabActivity.currentSection != 0) {
            return;
        }
        activity.showGuideOverlay();
    }
}
