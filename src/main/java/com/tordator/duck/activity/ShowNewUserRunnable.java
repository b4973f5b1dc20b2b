/*
 * Runnable posted by NewUserCheckTask that shows the login screen's change-device button, reaching
 * the activity through the task.
 */
package com.tordator.duck.activity;

import android.view.View;

class ShowNewUserRunnable implements Runnable {
    final NewUserCheckTask task;

    ShowNewUserRunnable(NewUserCheckTask newUserCheckTask) {
        this.task = newUserCheckTask;
    }

    @Override
    public void run() {
        task.activity.changeDeviceButton.setVisibility(View.VISIBLE);
    }
}
