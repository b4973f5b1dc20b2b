/*
 * Background step of the options load: it calls the repository's fetchOptions off the UI thread,
 * then hands the response to the main handler so the view is updated on the main thread.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class DiamondToGoldLoadRunnable implements Runnable {
    final DiamondToGoldPresenter owner;
    DiamondToGoldLoadRunnable(DiamondToGoldPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = owner.loader.fetchOptions();
        MyApp.mainHandler.post(new DiamondToGoldDetailResultRunnable(this, response));
    }
}
