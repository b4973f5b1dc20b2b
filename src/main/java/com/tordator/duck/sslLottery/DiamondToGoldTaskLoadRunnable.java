/*
 * Worker-thread step of an exchange: it reads the selected amount from the activity, sends it
 * through the repository's exchange call, and posts the response to the main handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class DiamondToGoldTaskLoadRunnable implements Runnable {
    final DiamondToGoldPresenter owner;

    DiamondToGoldTaskLoadRunnable(DiamondToGoldPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = owner.loader.exchange(owner.activity.getSelectedAmount());
        MyApp.mainHandler.post(new DiamondToGoldTaskResultRunnable(this, response));
    }
}
