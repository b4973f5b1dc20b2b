/*
 * Listener that mirrors queue add and remove notifications onto the shared ReportQueue.reports
 * collection.
 */
package com.ff.common.http;

final class ReportObserver implements ReportQueue.Listener {

    @Override
    public void add(ReportQueue.Report report) {
        ReportQueue.reports.add(report);
    }

    @Override
    public void remove(ReportQueue.Report report) {
        ReportQueue.reports.remove(report);
    }

}
