/*
 * Reports completion of a daily-sign ad task at one of two points. Tasks without needClick
 * complete on the ad response, and needClick tasks complete on the ad click. Events always close
 * the callback, with a hint toast first when a click was required but the event says none
 * happened. Errors go to planB through GoldBoxTaskClickListener.launchAdTask, or to the callback
 * when there is no planB.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ConditionalClickTaskHandler extends AdListenerAdapter {

    final DailySignTaskDetailBean task;
    final AdListener callback;

    final Activity activity;

    ConditionalClickTaskHandler(DailySignTaskDetailBean task, AdListener callback, Activity activity) {
        this.task = task;
        this.callback = callback;

        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        // needClick tasks are skipped here because onClick reports them instead.
        if (!task.needClick) {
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
        // optBoolean gives false when "clicked" is missing, so a missing flag also triggers the
        // hint.
        if (task.needClick && !event.optBoolean("clicked")) {
            ToastUtils.showLong("观看视频并点击推荐应用才可获得奖励");
        }

        // The close is sent whether or not the hint toast was shown.
        callback.onClose();
    }

    @Override
    public void onClick() {
        // There is no guard against repeats, so each click on a needClick task sends another
        // response.
        if (task.needClick) {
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
    public void onError(String reason) {
        // fall back to the alternative task if one is configured
        if (task.planB != null) {
            // The same callback is handed to the fallback, so the planB outcome reaches the
            // original caller.
            GoldBoxTaskClickListener.launchAdTask(activity, task.planB, callback);
        } else {
            callback.onError(reason);
        }
    }
}
