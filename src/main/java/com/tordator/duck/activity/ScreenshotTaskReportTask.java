/*
 * Runnable that reports the webview's current screenshot task through TaskReporter. It sends
 * task_id and app_name with the type "screenshot_task", the string "3" and a null last argument.
 */
package com.tordator.duck.activity;

import com.ff.common.http.TaskReporter;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotTaskReportTask implements Runnable {

    final MyWebview webview;

    ScreenshotTaskReportTask(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        final ScreenshotTaskBean scstb = webview.screenshotTaskBean;
        TaskReporter.report(scstb.task_id, scstb.app_name, "screenshot_task", String.valueOf(3), null);
    }
}
