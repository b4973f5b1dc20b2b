/*
 * Runs on the main thread with the Bundle from ExchangeLogRequest.fetchExchangeLog and shows
 * either the records or the error state.
 */
package com.tordator.duck.sslLottery;

import android.os.Bundle;

class DiamondToGoldRecordResultRunnable implements Runnable {
    final DiamondToGoldRecordLoadRunnable owner;
    final Bundle bundle;

    DiamondToGoldRecordResultRunnable(DiamondToGoldRecordLoadRunnable owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // A failed load never puts ISSUCCESS, so Bundle.getBoolean falls back to false and the
        // error branch runs.
        if(bundle.getBoolean("ISSUCCESS")){
            owner.owner.activity.showContent();

            owner.owner.activity.showRecords(owner.owner.loader.exchangeList);
            return;
        }

        owner.owner.activity.showError();


    }
}
