/*
 * Worker-thread step of the exchange-log load: it fetches the log into the request's exchangeList
 * and posts the resulting Bundle to the main handler for DiamondToGoldRecordResultRunnable to
 * render.
 */
package com.tordator.duck.sslLottery;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class DiamondToGoldRecordLoadRunnable implements Runnable{
    final DiamondToGoldRecordPresenter owner;

    public DiamondToGoldRecordLoadRunnable(DiamondToGoldRecordPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle bundle= owner.loader.fetchExchangeLog();

        MyApp.mainHandler.post(new DiamondToGoldRecordResultRunnable(this, bundle));
    }
}
