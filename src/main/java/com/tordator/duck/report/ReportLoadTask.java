/*
 * Restores the records saved under the task_report preference into TaskReporter's pending set. The
 * preference holds one JSON object: its keys are record ids and its values are each record's JSON
 * string, as written by saveRecord.
 */
package com.tordator.duck.report;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tordator.duck.application.MyApp;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportLoadTask implements Runnable {
    @Override
    public void run() {
        String record = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance())
                .getString("task_report", null);
        if (!TextUtils.isEmpty(record)) {
            try {
                JSONObject json = new JSONObject(record);
                Iterator<String> itr = json.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    String value = json.getString(key);
                    // An entry that fails to parse comes back null and is skipped. A malformed
                    // outer object stops the whole load with a printed error, but records added
                    // before that point stay in the set.
                    TaskReporter.TaskRecord temp = TaskReporter.TaskRecord.fromJson(value);
                    if (temp != null) {
                        TaskReporter.pendingRecords.add(temp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
