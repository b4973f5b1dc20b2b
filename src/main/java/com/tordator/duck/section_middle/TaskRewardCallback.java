/*
 * Middle link of the novice video reward chain. When the ad reports a response, the task's task_id
 * is requested through the activity's taskManager, and RefreshCallback reloads the data once that
 * request answers.
 */
package com.tordator.duck.section_middle;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class TaskRewardCallback extends AdListenerAdapter {

    final RewardClickListener owner;
    final DailySignTaskDetailBean task;

    TaskRewardCallback(RewardClickListener owner, DailySignTaskDetailBean task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.owner.activity.taskManager.requestData(task.task_id, new RefreshCallback(this));
    }
}
