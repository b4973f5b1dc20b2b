/*
 * Turns a lucky bag response into a listener call on the handler thread. On success it copies
 * reward, level, levelMultiplied and rewardDetail into a fresh JSONObject; otherwise it passes the
 * server message to onError.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class LuckyBagResultRunnable implements Runnable {
    LuckyBagResultRunnable(LuckyBagRequestRunnable luckyBagRequestRunnable, ApiResponse<Object> portalResp) {
        this.owner = luckyBagRequestRunnable;
        this.response = portalResp;
    }

    final LuckyBagRequestRunnable owner;
    final ApiResponse<Object> response;

    @Override
    public void run() {
        if (response.isSuccess()) {
            JSONObject obj = new JSONObject();
            // The data is parsed again for each field; if a parse fails, copying stops and the
            // listener still receives whatever fields were set before the failure.
            try {
                obj.put("reward", new JSONObject(response.getData()).optString("reward"));
                // optInt gives 0 when level is missing or not numeric; the opt calls fall back to
                // defaults instead of throwing.
                obj.put("level", new JSONObject(response.getData()).optInt("level"));
                obj.put("levelMultiplied", new JSONObject(response.getData()).optString("levelMultiplied"));
                obj.put("rewardDetail", new JSONObject(response.getData()).optString("rewardDetail"));
            } catch (JSONException ignore) {

            }
            // onResponse is called even when parsing failed, possibly with an object that has no
            // fields.
            owner.listener.onResponse(obj);
        } else {
            owner.listener.onError(response.getMsg());
        }
    }
}
