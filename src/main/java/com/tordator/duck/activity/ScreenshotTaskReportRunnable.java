/*
 * Reports the current screenshot task to TaskReporter with its id and app name, the type
 * "screenshot_task" and the status "3".
 */
package com.tordator.duck.activity;

import com.ff.common.http.TaskReporter;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotTaskReportRunnable implements Runnable {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskReportRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task is read from the presenter's model when the runnable runs, not when it was
        // posted, so it reports whichever task the model holds at that moment.
        ScreenshotTaskBean task = this.activity.presenter.model.task;
        TaskReporter.report(task.task_id,task.app_name,"screenshot_task","3",null);
    }
}
