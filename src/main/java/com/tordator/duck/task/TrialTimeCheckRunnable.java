/*
 * Posted check that compares the window's root height with the fragment view's height. A gap over
 * 200dp, as when a soft keyboard takes space, shows a toast saying the trial time is not up yet
 * and to open the app first. Otherwise the activity's task-type guide appears.
 */
package com.tordator.duck.task;

import com.ff.common.DebugLogger;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.tordator.duck.activity.TaskManageActivity;

final class TrialTimeCheckRunnable implements Runnable {
    final TaskManageTabFragment fragment;
    final TaskManageActivity activity;

    TrialTimeCheckRunnable(TaskManageTabFragment fragment,TaskManageActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        int diff2 = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
        DebugLogger.logInfo(fragment.rootView.getRootView().getHeight() + " " + fragment.rootView.getHeight());
        if (diff2 > ScreenMetrics.getInstance().dpToPixels(200.0F)) {
            ToastUtils.showLong("试玩时间未到,请先打开应用试玩");
        } else {
            activity.showFillingTaskTypeGuide();
        }
    }
}
