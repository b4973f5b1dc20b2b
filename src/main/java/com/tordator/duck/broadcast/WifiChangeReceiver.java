/*
 * Broadcast receiver with an empty onReceive, so each broadcast delivered here passes without any
 * effect.
 */
package com.tordator.duck.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
