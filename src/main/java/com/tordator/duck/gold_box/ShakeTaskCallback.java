/*
 * Handles a shake task response: listening stops, the activity's shake dialog is dismissed, the
 * task is reported by taskId, and a shake_fail event with type success is sent through
 * ReportThrottle.
 */
package com.tordator.duck.gold_box;

import com.ff.common.DebugLogger;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.utils.ShakeDetector;

import java.util.HashMap;

import org.json.JSONObject;

class ShakeTaskCallback extends AdListenerAdapter {


    final GoldBoxActivity activity;
    final ShakeDetector shakeDetector;
    final String taskId;

    ShakeTaskCallback(GoldBoxActivity activity, ShakeDetector detector, String taskId) {
        this.activity = activity;
        this.shakeDetector = detector;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(JSONObject response) {
        shakeDetector.stopListening();
        DebugLogger.logInfo("shake");
        activity.shakeDialog.dismiss();
        // ShakeReportCallback shows the reward from the reply to this report.
        GoldBoxRequests.requestReport(taskId, new ShakeReportCallback(this));
        HashMap<String,Object> values = new HashMap<>();
        values.put("type","success");
        ReportThrottle.report("shake_fail",values);
    }
}
