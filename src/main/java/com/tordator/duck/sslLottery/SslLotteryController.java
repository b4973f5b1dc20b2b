/*
 * Coordinates lottery loading: refresh captures the selected tab and runs a FetchRunnable on the
 * host executor, and the result comes back through ResultHandlerRunnable. The controller also
 * keeps the per-tab pending result flags and the open mini dialog.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.app.AlertDialog;

import com.ff.common.host.HostHolder;

public class SslLotteryController {
    AlertDialog dialog;
    public boolean pendingNormal = true;
    public boolean pendingSenior = true;
    SslLotteryActivity activity;
    SslLotteryModelRequest model;

    public SslLotteryController(SslLotteryActivity activity) {
        this.activity = activity;
        model = new SslLotteryModelRequest();
    }

    public void refresh(boolean autoRefresh) {
        // Skips loading while the activity's resumed2 flag is false.
        if (!activity.resumed2) {
            return;
        }
        if (autoRefresh) {
            activity.showLoading();
        }
        int periodType = this.activity.getSelectedTab();
        HostHolder.getHost().getExecutor().execute(new FetchRunnable(this, periodType, autoRefresh));
    }

    // tab 2 is the senior lottery
    public boolean isSenior() {
        return activity.getSelectedTab() == 2;
    }
}
