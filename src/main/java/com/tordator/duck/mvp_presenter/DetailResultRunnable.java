/*
 * Shows the result bundle on the parent's owner activity. A true "ISSUCCESS" flag shows content
 * and then the model's exchanges. A false flag, or a bundle without that key, shows an error.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class DetailResultRunnable implements Runnable {
    final WithdrawRecordLoadRunnable parent;
    final Bundle result;

    DetailResultRunnable(WithdrawRecordLoadRunnable parent, Bundle result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            parent.owner.activity.showContent();
            parent.owner.activity.showRecords(parent.owner.model.exchanges);
        } else {
            parent.owner.activity.showError();
        }
    }
}
