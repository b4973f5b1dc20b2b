package com.tordator.duck.floatwindow;

import android.view.WindowManager;

import rx.h;

final class AddViewAction implements rx.d_2.a_2<Object> {

    final WindowManager windowManager;

    AddViewAction(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /**
     * Attaches the shared view, then marks it attached and hands it the params that dragging
     * updates. If addView throws, neither step runs.
     */
    @Override
    public void call(h<? super Object> subscriber) {
        try {
            windowManager.addView(TaskLaunchGuard.floatView, TaskLaunchGuard.layoutParams);
            TaskLaunchGuard.attached=true;
            TaskLaunchGuard.floatView.setParams(TaskLaunchGuard.layoutParams);
        } catch (Throwable e) {

        }
    }
}
