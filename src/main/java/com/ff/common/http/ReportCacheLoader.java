/*
 * Reads the task_report preference, a JSON object whose values are serialized reports, parses each
 * value with ReportQueue.Report.parse and appends the non-null results to ReportQueue.reports.
 */
package com.ff.common.http;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.host.HostHolder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// Restores reports persisted in preferences into the queue
final class ReportCacheLoader implements Runnable {
    @Override
    public void run() {
        String taskReportStr = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getString("task_report", null);
        // A missing or empty preference leaves the queue untouched.
        if (!TextUtils.isEmpty(taskReportStr)) {
            try {
                JSONObject taskReport = new JSONObject(taskReportStr);
                Iterator<String> keys = taskReport.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    ReportQueue.Report report = ReportQueue.Report.parse(taskReport.getString(next));
                    if (report != null)
                        ReportQueue.reports.add(report);
                }
            } catch (JSONException e) {
                // Malformed stored JSON is only logged, so the loader returns normally without
                // adding anything.
                e.printStackTrace();
            }
        }
    }
}
