/*
 * Turns ad SDK listener events into task-completion reports for the caller's AdListener, with the
 * task's needClick flag deciding which event counts as completion. Without needClick, a response
 * reports the task; with needClick, only a click reports it, and the event callback warns when no
 * click was recorded. Errors fall back to the task's planB through launchAdTask, reusing the same
 * caller callback, or else pass the message on.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickableRewardAdCallback extends AdListenerAdapter {
    final DailySignTaskDetailBean task;
    final AdListener callback;
    final Activity activity;

    ClickableRewardAdCallback(DailySignTaskDetailBean task, AdListener callback, Activity activity) {
        this.task = task;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!task.needClick) {
            JSONObject reportData = new JSONObject();

            try {
                reportData.put("task_id", task.task_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The report carries only task_id; if put throws, the empty object is still delivered.
            callback.onResponse(reportData);
        }
    }

    @Override
    public void onEvent(JSONObject response) {
        if (task.needClick) {
            if (!response.optBoolean("clicked")) {
                // Shown only for needClick tasks whose event lacks a true clicked flag; the close
                // below runs either way.
                ToastUtils.showLong("观看视频并点击推荐应用才可获得奖励");
            }
        }
        // onClose is forwarded on every event, whether or not the click check passed.
        callback.onClose();
    }

    @Override
    public void onClick() {
        if (task.needClick) {
            JSONObject reportData = new JSONObject();

            try {
                reportData.put("task_id", task.task_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResponse(reportData);
        }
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
