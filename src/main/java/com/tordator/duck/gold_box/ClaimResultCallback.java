/*
 * Final callback of the TaskClaimHandler chain: parses the report response into a report-result
 * bean and passes it to the owner's activity to display the reward.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;

class ClaimResultCallback extends AdListenerAdapter {
    final TaskClaimHandler owner;

    ClaimResultCallback(TaskClaimHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        GoldBoxTaskReportResultBean bean = new Gson().fromJson(response.toString(), GoldBoxTaskReportResultBean.class);
        owner.activity.showTaskReward(bean);
    }
}
