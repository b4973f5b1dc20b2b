/*
 * Starts the daily report request for a task id on the host's background executor; the callback
 * fires later only on a code-200 reply.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiCallback;

public class DailyReportLauncher {
    public static void launch(String taskId, ApiCallback callback) {
        HostHolder.getHost().getExecutor().execute(new DailyReportRequestTask(taskId, callback));
    }
}
