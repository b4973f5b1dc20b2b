/*
 * Reports a daily-sign ad task as done. Tasks without needClick complete on the response. A click,
 * or an ad that never showed, completes through onClick. A shown ad ends with a close, preceded by
 * a hint toast when a required click did not happen.
 */
package com.tordator.duck.gold_box;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowAdTaskHandler extends AdListenerAdapter {

    final DailySignTaskDetailBean task;
    final AdListener callback;

    ShowAdTaskHandler(DailySignTaskDetailBean task, AdListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject result) {
        // needClick tasks are left for onClick to report.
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
        // optBoolean gives false when "showed" is missing, so that case also counts as not shown.
        if (!event.optBoolean("showed")) {
            // 没播出来
            onClick();
        } else {

            if (task.needClick && !event.optBoolean("clicked")) {
                ToastUtils.showLong("观看视频并点击推荐应用才可获得奖励");
            }

            callback.onClose();
        }
    }

    @Override
    public void onClick() {
        // There is no needClick check here, so a task without needClick can be reported once by
        // onResponse and again on a click.
        JSONObject json = new JSONObject();
        try {
            json.put("task_id", task.task_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResponse(json);
    }
}
