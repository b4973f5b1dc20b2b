/*
 * Ad listener that, when the ad task responds, reads task_id from the extra data and opens the
 * lucky bag. It passes the stored id as the period argument and forwards results to the wrapped
 * listener.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

final class TaskIdCallback2 extends AdListenerAdapter {
    TaskIdCallback2(String id, AdListener listener) {
        this.taskId = id;
        this.listener = listener;
    }

    final String taskId;
    final AdListener listener;

    @Override
    public void onResponse(JSONObject extra) {
        String id = extra.optString("task_id");
        DdLotteryApi.openLuckyBag(taskId, id, listener);
    }
}
