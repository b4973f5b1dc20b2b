/*
 * Turns ad outcomes for a daily-sign task into callback events. A response is forwarded as
 * {"task_id": ...} only when the task needs no click, or when it needs one and the result reports
 * clicked. Every event is passed on as a close. Errors switch to the task's planB through
 * GoldBoxTaskClickListener.launchAdTask, or are handed to the callback when there is no planB.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;

import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickedTaskHandler extends AdListenerAdapter {

    final DailySignTaskDetailBean task;
    final AdListener callback;

    final Activity activity;

    ClickedTaskHandler(DailySignTaskDetailBean task, AdListener callback, Activity activity) {
        this.task = task;
        this.callback = callback;

        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        // For a needClick task whose result lacks a true "clicked", nothing is forwarded at all.
        if (task.needClick) {
            if (result.optBoolean("clicked")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("task_id", task.task_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResponse(json);
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("task_id", task.task_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResponse(json);
        }
    }

    @Override
    public void onEvent(JSONObject event) {
        // The event's content is not inspected; any event ends as onClose.
        callback.onClose();
    }

    @Override
    public void onError(String reason) {
        // fall back to the alternative task if one is configured
        if (task.planB != null) {
            // The same callback is passed on, so the fallback task's outcome reaches the original
            // caller.
            GoldBoxTaskClickListener.launchAdTask(activity, task.planB, callback);
        } else {
            callback.onError(reason);
        }
    }
}
