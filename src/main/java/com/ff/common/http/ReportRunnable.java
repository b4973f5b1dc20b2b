/*
 * Carries a report type and an urgency flag. When run, it hands itself, wrapped in a ReportTask,
 * to the host executor.
 */
package com.ff.common.http;

import com.ff.common.host.HostHolder;

final class ReportRunnable implements Runnable {
    final String reportType;
    final boolean urgent;

    ReportRunnable(String reportType, boolean urgent) {
        this.reportType = reportType;
        this.urgent = urgent;
    }

    @Override
    public void run() {
        HostHolder.getHost().getExecutor().execute(new ReportTask(this));
    }

}
