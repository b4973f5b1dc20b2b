/*
 * Posted check that compares the window's root height with the fragment view's height. It then
 * either warns the user to open the app first or shows the activity's open-app guide.
 */
package com.tordator.duck.task;

import com.ff.common.DebugLogger;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.tordator.duck.activity.TaskManageActivity;

final class OpenAppCheckRunnable implements Runnable {
    final TaskManageTabFragment fragment;
    final TaskManageActivity activity;

    OpenAppCheckRunnable(TaskManageTabFragment fragment,TaskManageActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        int diff2 = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
        DebugLogger.logInfo(fragment.rootView.getRootView().getHeight() + " " + fragment.rootView.getHeight());
        // A gap over 200dp, as when a soft keyboard takes space, shows the toast instead of the
        // guide.
        if (diff2 > ScreenMetrics.getInstance().dpToPixels(200.0F)) {
            ToastUtils.showLong("请先打开应用再答题");
        } else {
            activity.showOpenGuide();
        }
    }
}
