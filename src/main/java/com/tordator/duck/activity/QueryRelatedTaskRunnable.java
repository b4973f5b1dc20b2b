/*
 * Checks, off the main thread, whether the task shown by ScreenshotTaskDetailsActivity can still
 * be taken, and hands any refusal back to that activity on the main thread through the host's
 * Handler.
 */
package com.tordator.duck.activity;

import android.os.Bundle;

import com.ff.common.host.HostHolder;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.net.TaskCheckService;

/**
 * Runs on the executor: asks whether a task not yet taken still has places and has not expired;
 * if not, the screen shows the server's reason and closes.
 */
class QueryRelatedTaskRunnable implements Runnable {
    final ScreenshotTaskDetailsActivity activity;

    QueryRelatedTaskRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No task in the presenter's model yet, so there is nothing to check.
        ScreenshotTaskBean task = activity.presenter.model.task;
        if (task == null) {
            return;
        }
        final Bundle result = TaskCheckService.checkQtyAndExpire(task.task_id);
        final String code = result.getString("ISSUCCESS");
        // An empty Bundle means no answer; the task is left open then.
        if (code == null || "200".equals(code)) {
            return;
        }
        // The dialog must be shown on the main thread; result is final so the posted Runnable can
        // still read MSG from it.
        HostHolder.getHost().getHandler().post(new Runnable() {
            @Override
            public void run() {
                activity.showTaskInvalidDialog(result.getString("MSG"));
            }
        });
    }
}
