/*
 * Compares the height of the window root with the height of the fragment's root view. A gap above
 * 200 dp shows a toast; a smaller gap lets the activity go on to answer-guide step 2. For example,
 * 1920 px against 1100 px gives 820 px, which is above the 600 px that 200 dp makes at 3x density,
 * so the toast path runs.
 */
package com.tordator.duck.task;

import com.ff.common.DebugLogger;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.tordator.duck.activity.TaskManageActivity;

class KeyboardWatcher implements Runnable {
    final TaskManageTabFragment owner;
    final TaskManageActivity activity;

    KeyboardWatcher(TaskManageTabFragment owner, TaskManageActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // difference between the window's root height and this view's height
        int heightDiff = owner.rootView.getRootView().getHeight() - owner.rootView.getHeight();
        DebugLogger.logInfo(owner.rootView.getRootView().getHeight() + " " + owner.rootView.getHeight());
        if (heightDiff > ScreenMetrics.getInstance().dpToPixels(200.0F)) {
            ToastUtils.showLong("");
        } else {
            this.activity.showAnswerGuideStep2();
        }
    }
}
