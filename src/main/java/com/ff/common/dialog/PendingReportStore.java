/*
 * Persistent queue of report arguments, saved as a JSON array in the pending_reports prefs. The
 * singleton loads the queue once on first use and rewrites it after each enqueue or remove.
 * Reports are compared by their joined string, so one report is not queued twice.
 */
package com.ff.common.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ff.common.host.HostHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Retry queue of TaskReporter reports that could not be sent, persisted in prefs; Welcome resends
 * them and removes each one that goes through.
 */
public class PendingReportStore {
    private static PendingReportStore instance;
    /**
     * Guarded by this; save() runs inside the synchronized methods.
     */
    private final List<PendingReport> pending = new ArrayList<>();

    public static synchronized PendingReportStore getInstance() {
        if (instance == null) instance = new PendingReportStore();
        return instance;
    }

    private PendingReportStore() {
        try {
            // On malformed JSON the entries read before the error are kept and the rest are lost.
            JSONArray array = new JSONArray(prefs().getString("pending", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Missing fields load as empty strings.
                pending.add(new PendingReport(o.optString("action"), o.optString("target"), o.optString("value"), o.optString("extra")));
            }
        } catch (JSONException ignored) {
        }
    }

    private static SharedPreferences prefs() {
        return HostHolder.getHost().getContext().getSharedPreferences("pending_reports", Context.MODE_PRIVATE);
    }

    public synchronized List<PendingReport> getPending() {
        // A copy, so callers can remove while iterating it.
        return new ArrayList<>(pending);
    }

    public synchronized void enqueue(PendingReport report) {
        // Equal reports are skipped, but the queue is saved in either case.
        if (!pending.contains(report)) pending.add(report);
        save();
    }

    /** Queues the removal report of a tracked download's package (uninstalled). */
    public void enqueue(String packageName) {
        // Only active tasks are searched, so a package with no task gives empty target and value.
        DownloadTask task = DownloadManager.getInstance().getTask(packageName);
        // Fields go in as action = package, target = task id, value = type and extra = "0".
        enqueue(new PendingReport(packageName, task == null ? "" : task.taskId, task == null ? "" : task.type, "0"));
    }

    public synchronized void remove(PendingReport report) {
        pending.remove(report);
        save();
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (PendingReport r : pending) {
                array.put(new JSONObject().put("action", r.action).put("target", r.target).put("value", r.value).put("extra", r.extra));
            }
        } catch (JSONException ignored) {
        }
        // apply() writes the JSON in the background.
        prefs().edit().putString("pending", array.toString()).apply();
    }

    /** Arguments of one TaskReporter.report call. */
    public static class PendingReport {
        public final String action, target, value, extra;

        public PendingReport(String action, String target, String value, String extra) {
            this.action = action;
            this.target = target;
            this.value = value;
            this.extra = extra;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash both come from toString, so they stay consistent; a null field
            // compares as the text null.
            return o instanceof PendingReport && toString().equals(o.toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public String toString() {
            // Fields joined by |, e.g. "a|b|c|0".
            return action + "|" + target + "|" + value + "|" + extra;
        }
    }
}
