/*
 * Last link of the reward chain started by RewardClickListener. When TaskRewardCallback's request
 * responds, the activity's task manager reloads its data.
 */
package com.tordator.duck.section_middle;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class RefreshCallback extends AdListenerAdapter {

    final TaskRewardCallback owner;

    RefreshCallback(TaskRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // 刷新
        owner.owner.owner.activity.taskManager.loadData(false);
    }
}
