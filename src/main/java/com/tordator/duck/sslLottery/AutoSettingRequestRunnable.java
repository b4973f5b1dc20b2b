/*
 * Loads the auto settings on whatever thread runs it, then posts the response to AutoInfoCallback
 * on the host handler so the view is only touched there.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class AutoSettingRequestRunnable implements Runnable {

    final AutoSettingPresenter outer;

    AutoSettingRequestRunnable(AutoSettingPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ApiResponse response = outer.autoRequest.loadAutoInfo();

        HostHolder.getHost().getHandler().post(new AutoInfoCallback(this, response));
    }
}
