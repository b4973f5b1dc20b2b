/*
 * Turns ad SDK callbacks into a task_id report for the caller's AdListener. A response reports the
 * task unless needClick is set, in which case the response's clicked flag must also be true. Every
 * event is forwarded as onClose, and errors fall back to planB through launchAdTask before passing
 * the message on.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;

import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardAdCallback extends AdListenerAdapter {
    final DailySignTaskDetailBean task;
    final AdListener callback;
    final Activity activity;

    RewardAdCallback(DailySignTaskDetailBean task, AdListener callback, Activity activity) {
        this.task = task;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject reportData = new JSONObject();

        try {
            reportData.put("task_id", task.task_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With needClick and no click, nothing is reported; the caller only hears onClose from an
        // event.
        if (task.needClick) {
            if (response.optBoolean("clicked")) {
                callback.onResponse(reportData);
            }
        } else {
            callback.onResponse(reportData);

        }
    }

    @Override
    public void onEvent(JSONObject response) {
        callback.onClose();
    }

    @Override
    public void onError(String message) {
        if (task.planB != null) {
            GoldBoxTaskClickListener.launchAdTask(activity, task.planB, callback);

        } else {
            callback.onError(message);

        }
    }
}
