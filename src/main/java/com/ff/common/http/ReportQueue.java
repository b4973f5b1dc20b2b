/*
 * Persists task update reports that have not reached the server, and tells a listener as reports
 * are added or removed. Each report is stored under its id in one JSON object, kept as a string in
 * the default preferences. save and remove are synchronized on the class, so their
 * read-modify-write of that string does not interleave. A report's identity is its id plus its
 * type; price is only payload.
 */
package com.ff.common.http;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.host.HostHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Task update reports not yet accepted by the server, kept in prefs "task_report" as one JSON
 * object {id: {"id","type","price"}} (ReportCacheLoader reads it back) and in memory in reports.
 */
final class ReportQueue {
    /**
     * Backed by a HashMap, so membership uses Report.equals and hashCode: two reports with the
     * same id and type count as one, whatever their price.
     */
    static final Set<Report> reports = Collections.newSetFromMap(new HashMap<Report, Boolean>());
    static final Listener listener = new ReportObserver();

    static synchronized void save(Report report) {
        try {
            JSONObject json = load();
            // The value is the report's own JSON text, so a second save with the same id replaces
            // the first.
            json.put(report.id, report.toString());
            store(json);
            listener.add(report);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static synchronized void remove(String id) {
        JSONObject json = load();
        Object raw = json.remove(id);
        // An unknown id changes nothing and makes no listener call.
        if (raw == null) return;
        store(json);
        // A stored value that no longer parses is still removed from preferences; only the
        // listener call is skipped.
        Report report = Report.parse(raw.toString());
        if (report != null) listener.remove(report);
    }

    private static JSONObject load() {
        String raw = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getString("task_report", null);
        try {
            // Missing, empty and corrupt preference text all start from an empty object, so the
            // next store overwrites a bad value.
            return TextUtils.isEmpty(raw) ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void store(JSONObject json) {
        // apply writes to disk later, but the in-memory preferences change at once, so the next
        // load already reads the new text.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putString("task_report", json.toString()).apply();
    }

    interface Listener {
        void add(Report report);

        void remove(Report report);
    }

    static final class Report {
        final String id;
        final int type;
        final double price;

        Report(String id, int type, double price) {
            this.id = id;
            this.type = type;
            this.price = price;
        }

        static Report parse(String s) {
            try {
                JSONObject json = new JSONObject(s);
                // Returns null when id, type or price is missing or malformed.
                return new Report(json.getString("id"), json.getInt("type"), json.getDouble("price"));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            try {
                return new JSONObject().put("id", id).put("type", type).put("price", price).toString();
            } catch (JSONException e) {
                // Reached only if put throws, which org.json does for a NaN or infinite price.
                return "{}";
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Report && ((Report) o).id.equals(id) && ((Report) o).type == type;
        }

        @Override
        public int hashCode() {
            return id.hashCode() * 31 + type;
        }
    }
}
