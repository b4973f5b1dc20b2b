/*
 * Executor step of the detail load. It calls the model's blocking request, which stores detail on
 * success. It then posts a PostDetailLoadedTask with the response to the host handler, where that
 * stored detail is read.
 */
package com.tordator.duck.level_privilege;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class LoadDetailTask implements Runnable {
    final LevelPrivilegePresenter presenter;

    LoadDetailTask(LevelPrivilegePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.requestGrowingDetail();
        HostHolder.getHost().getHandler().post(new PostDetailLoadedTask(this, response));
    }
}
