/*
 * Removes the shared floating view from the window manager if it has a parent, then always clears
 * TaskLaunchGuard.floatView, so the next show builds a fresh view.
 */
package com.tordator.duck.floatwindow;

import rx.Subscriber;

final class StepCode implements rx.Observable.OnSubscribe<Object> {

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            if (TaskLaunchGuard.floatView != null && TaskLaunchGuard.floatView.getParent() != null) {
                TaskLaunchGuard.getWindowManager().removeView(TaskLaunchGuard.floatView);
            }
        } catch (Exception ignore1) {
            ignore1.printStackTrace();
        } finally {
            TaskLaunchGuard.floatView = null;
        }
    }
}
