/*
 * Reacts to one broadcast only, and logged-out users get nothing.
 */
package com.tordator.duck.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.LockScreenActivity;

/**
 * Screen off: the lock-screen task pager comes up for a logged-in user, so it is there at the next
 * unlock. Registered by MyApp, as ACTION_SCREEN_OFF reaches no manifest receiver.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked as well as the login, so other broadcasts delivered here are
        // ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && UserInfo.isLogined()) {
            // NEW_TASK is required because a receiver's context is not an Activity.
            context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
