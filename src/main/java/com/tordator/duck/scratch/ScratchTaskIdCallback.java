/*
 * Ad task callback for the scratch claim. When the ad task responds, it reads task_id from the
 * JSON and sends it to GoldBoxRequests.requestReport. The ScratchTaskCallback it passes carries
 * the chain on to the reward toast.
 */
package com.tordator.duck.scratch;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.gold_box.GoldBoxRequests;

import org.json.JSONObject;

class ScratchTaskIdCallback extends AdListenerAdapter{
    final ScratchCouponClickListener parent;

    ScratchTaskIdCallback(ScratchCouponClickListener scratchCouponClickListener) {
        parent = scratchCouponClickListener;
    }

    @Override
    public void onResponse(JSONObject data) {
        GoldBoxRequests.requestReport(data.optString("task_id"), new ScratchTaskCallback(this));
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
