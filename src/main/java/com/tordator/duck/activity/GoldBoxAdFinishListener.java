package com.tordator.duck.activity;

import com.ff.common.http.AdListenerAdapter;

/**
 * Hands the end of the gold-box ad (closed or failed) to the withdraw flow's task; the ad's own
 * report is not passed on.
 */
final class GoldBoxAdFinishListener extends AdListenerAdapter {
    final AdListenerAdapter task;

    GoldBoxAdFinishListener(AdListenerAdapter task) {
        this.task = task;
    }

    @Override
    public void onError(String msg) {
        task.onError(msg);
    }

    @Override
    public void onClose() {
        task.onClose();
    }
}
