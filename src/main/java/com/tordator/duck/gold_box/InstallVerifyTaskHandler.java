/*
 * Completes a daily-sign ad task only when there is proof. Strict tasks need the result's "result"
 * field to equal "install"; other tasks need needClick plus a true "clicked". Success is sent as
 * {"task_id": ...}. Every event closes the callback, and errors go to planB through
 * GoldBoxTaskClickListener.launchAdTask, or to the callback when there is no planB.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallVerifyTaskHandler extends AdListenerAdapter {

    final DailySignTaskDetailBean task;
    final AdListener callback;

    final Activity activity;

    InstallVerifyTaskHandler(DailySignTaskDetailBean task, AdListener callback, Activity activity) {
        this.task = task;
        this.callback = callback;

        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        // strict is checked first, so it overrides needClick: a strict task is never credited on a
        // click alone.
        if (task.strict) {
            try {
                // getString throws when "result" is missing. The outer catch prints the error, so
                // neither a response nor a toast follows.
                if ("install".equals(result.getString("result"))) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("task_id", task.task_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResponse(json);
                } else {
                    // Any other value shows a hint toast and withholds the response.
                    ToastUtils.showLong("下载并安装应用才可获得奖励");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (task.needClick && result.optBoolean("clicked")) {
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
        callback.onClose();
    }

    @Override
    public void onError(String reason) {
        // fall back to the alternative task if one is configured
        if (task.planB != null) {
            // The same callback is passed on, so the fallback's outcome reaches the original
            // caller.
            GoldBoxTaskClickListener.launchAdTask(activity, task.planB, callback);
        } else {
            callback.onError(reason);
        }
    }
}
