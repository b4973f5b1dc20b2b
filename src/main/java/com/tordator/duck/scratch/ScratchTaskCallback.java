/*
 * Handles the reward report response. It builds the reward toast runnable and runs it at once if
 * the activity is resumed. Otherwise it stores the runnable as the activity's pendingTask.
 */
package com.tordator.duck.scratch;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class ScratchTaskCallback extends AdListenerAdapter{
    final ScratchTaskIdCallback parent;

    ScratchTaskCallback(ScratchTaskIdCallback scratchTaskIdCallback) {
        parent = scratchTaskIdCallback;
    }

    @Override
    public void onResponse(JSONObject data) {
        Runnable runnable = new ScratchRewardToastRunnable(this);
        if (parent.parent.activity.resumed) { // 不在前台时先保存，回到activity后再提示
            runnable.run();
        } else {
            // Only one pending task is held, so a later response replaces an earlier one that has
            // not yet run.
            parent.parent.activity.pendingTask = runnable;
        }
    }
}
