/*
 * Delayed check from OngoingTaskListFragment that asks its OngoingTaskActivity to
 * refreshOngoingTask; a missing or different host activity makes it do nothing.
 */
package com.tordator.duck.ongoing_task;

class RefreshTaskRunnable implements Runnable {
    final OngoingTaskListFragment fragment;

    RefreshTaskRunnable(OngoingTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ((OngoingTaskActivity) fragment.getActivity()).refreshOngoingTask();
        } catch (Exception e) {
        }
    }
}
