/*
 * Runnable that, when run, sets a prepared StateListDrawable as the background of the icon_mine
 * view on the activity it reaches through its LoadTabBackgroundRunnable owner.
 */
package com.tordator.duck.activity;

import android.graphics.drawable.StateListDrawable;

class MineIconBackgroundTask implements Runnable {

    final LoadTabBackgroundRunnable owner;

    final StateListDrawable drawable;

    MineIconBackgroundTask(LoadTabBackgroundRunnable owner, StateListDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        owner.activity.icon_mine.setBackgroundDrawable(drawable);
    }
}
