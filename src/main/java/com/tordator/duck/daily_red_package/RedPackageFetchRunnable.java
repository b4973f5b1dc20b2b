/*
 * Runs on the host executor. It calls the repository's blocking fetch, then posts a
 * RedPackageUiRunnable with the response to the host handler, so the views are touched on that
 * handler's thread.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class RedPackageFetchRunnable implements Runnable {
    final DailyRedPackagePresenter presenter;

    RedPackageFetchRunnable(DailyRedPackagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final ApiResponse apiResponse = this.presenter.repository.fetchInfo();
        HostHolder.getHost().getHandler().post(new RedPackageUiRunnable(this, apiResponse));
    }
}
