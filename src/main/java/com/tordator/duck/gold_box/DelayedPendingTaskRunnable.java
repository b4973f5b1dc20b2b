/*
 * Launches the pending-gold ad task from a draw result and runs 1500 ms after DrawResultHandler's
 * response; a bare AdListenerAdapter with no overrides is passed as the listener.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

class DelayedPendingTaskRunnable implements Runnable {
    final DrawResultHandler owner;
    final GoldBoxTaskReportResultBean bean;

    DelayedPendingTaskRunnable(DrawResultHandler owner, GoldBoxTaskReportResultBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        GoldBoxTaskClickListener.launchAdTask(owner.presenter.activity, bean.pendingGoldTaskInfo, new AdListenerAdapter());
    }
}
