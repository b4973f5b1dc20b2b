/*
 * Attaches the shared floating view to the window manager with TaskLaunchGuard's layout
 * parameters, marks it attached, then gives the view those same parameters so its drags can move
 * the window. Any error is swallowed, leaving attached unchanged, and the subscriber is never
 * notified.
 */
package com.tordator.duck.floatwindow;

import android.view.WindowManager;

import rx.Subscriber;

final class AddViewAction implements rx.Observable.OnSubscribe<Object> {

    final WindowManager windowManager;

    AddViewAction(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            windowManager.addView(TaskLaunchGuard.floatView, TaskLaunchGuard.layoutParams);
            TaskLaunchGuard.attached=true;
            TaskLaunchGuard.floatView.setParams(TaskLaunchGuard.layoutParams);
        } catch (Throwable e) {

        }
    }
}
