/*
 * Second step of a task click. It reads task_id from the response object, where optString gives an
 * empty string if the key is absent, and runs that task with a TaskFinishCallback.
 */
package com.tordator.duck.gold_tree;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class TaskClaimCallback extends AdListenerAdapter {
    final GoldTreeTaskDialog.TaskItemHolder holder;

    TaskClaimCallback(GoldTreeTaskDialog.TaskItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject object) {
        String task_id = object.optString("task_id");
        GoldTreeRequests.executeWithCallback(task_id, new TaskFinishCallback(this));
    }
}
