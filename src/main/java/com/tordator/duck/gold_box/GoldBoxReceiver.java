/*
 * Refreshes the pending gold number when the broadcast arrives. If the activity is resumed, the
 * number animates to the repository's capacity at once. Otherwise a CapacityUpdateRunnable is
 * stored as the activity's pending task.
 */
package com.tordator.duck.gold_box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoldBoxReceiver extends BroadcastReceiver {

    final GoldBoxActivity activity;

    GoldBoxReceiver(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.resumed) {
            try {
                activity.pendingGoldText.animateNumber(activity.presenter.repository.activityModel.capacity);
            } catch (Exception e) {
            }
        } else {
            activity.pendingTask = new CapacityUpdateRunnable(this);
        }
    }
}
