/*
 * Runs once AdRewardCallback's scheduled delay ends. It reads that callback's task id and listener
 * through the owner and delivers {"task_id": ...} via onResponse.
 */
package com.tordator.duck.gold_box;

import org.json.JSONException;
import org.json.JSONObject;

class DelayedTaskReportRunnable implements Runnable {

    final AdRewardCallback owner;

    DelayedTaskReportRunnable(AdRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("task_id", owner.task.task_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.callback.onResponse(json);
    }
}
