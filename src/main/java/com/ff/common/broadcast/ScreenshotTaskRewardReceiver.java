/*
 * Turns the reward broadcast into a callback call, handing over its task_id and extra string
 * extras.
 */
package com.ff.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives "com.tordator.duck.screenshot.reward" (a task app ran long enough) and passes it on. */
public class ScreenshotTaskRewardReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tordator.duck.screenshot.reward";
    /**
     * May be null, and then every broadcast is dropped.
     */
    final RewardCallback callback;

    public ScreenshotTaskRewardReceiver(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored even if the receiver was registered for them; either extra is
        // null when the sender left it out.
        if (callback != null && ACTION.equals(intent.getAction())) {
            callback.onReward(intent.getStringExtra("task_id"), intent.getStringExtra("extra"));
        }
    }

    public interface RewardCallback {
        void onReward(String taskId, String extra);
    }
}
