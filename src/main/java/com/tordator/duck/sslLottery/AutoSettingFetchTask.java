/*
 * Queued by AutoSettingPresenter.fetchStatus, calls stopAuto() on the host executor and posts its
 * response to AutoSettingStatusResultTask on the host handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class AutoSettingFetchTask implements Runnable {

    final AutoSettingPresenter presenter;

    AutoSettingFetchTask(AutoSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.autoRequest.stopAuto();
        HostHolder.getHost().getHandler().post(new AutoSettingStatusResultTask(this, result));
    }
}
