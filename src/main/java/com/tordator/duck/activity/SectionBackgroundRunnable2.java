/*
 * Runnable that sets a prebuilt state-list drawable as the background of the task's activity
 * icon_section2 view; because it touches a view, it must run on the UI thread.
 */
package com.tordator.duck.activity;

import android.graphics.drawable.StateListDrawable;

class SectionBackgroundRunnable2 implements Runnable {
    final LoadHomeEntryIconsTask task;
    final StateListDrawable drawable;

    SectionBackgroundRunnable2(LoadHomeEntryIconsTask task, StateListDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        task.activity.icon_section2.setBackgroundDrawable(drawable);
    }
}
