/*
 * Refreshes the task list once, when the task list fragment exists and auto-start is on, then
 * drops the activity's autoStart extra.
 */
package com.tordator.duck.task;

final class AutoStartRunnable implements Runnable {
    final TaskManageTabFragment fragment;

    AutoStartRunnable(TaskManageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.taskListFragment != null && fragment.isAutoStart()) {
            fragment.refreshTaskList();
            fragment.getActivity().getIntent().removeExtra("autoStart");
        }
    }
}
