/*
 * Hides the daily sign activity's broadcast layout when run; it keeps only a reference to that
 * activity.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

class DailySignHideRunnable implements Runnable {
    final DailySignActivity activity;

    DailySignHideRunnable(DailySignActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.broadcastLayout.setVisibility(View.GONE);
    }
}
