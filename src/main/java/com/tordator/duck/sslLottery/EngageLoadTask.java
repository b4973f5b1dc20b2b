/*
 * On the host executor, fetches the engage info for the activity's id through the controller's
 * model, then posts the response to EngageResultTask on the host handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class EngageLoadTask implements Runnable {

    final SslLotteryEngageController presenter;

    /**
     * Read by EngageResultTask: true also refreshes the participant views and may schedule a
     * guide.
     */
    final boolean refreshFlag;

    EngageLoadTask(SslLotteryEngageController presenter, boolean refreshFlag) {
        this.presenter = presenter;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void run() {
        // request type 2 for the senior mode, 1 otherwise
        ApiResponse result = presenter.model.fetchEngageInfo(presenter.activity.getId(), presenter.activity.isSenior() ? 2 : 1);
        HostHolder.getHost().getHandler().post(new EngageResultTask(this, result));
    }
}
