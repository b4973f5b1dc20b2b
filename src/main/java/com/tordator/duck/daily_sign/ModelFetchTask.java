/*
 * Runs the presenter's model fetch on a worker thread and posts the response to the host handler,
 * where SignModelApplier updates the activity.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ModelFetchTask implements Runnable {
    final DailySignPresenter presenter;

    ModelFetchTask(DailySignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.fetchModel();
        HostHolder.getHost().getHandler().post(new SignModelApplier(this, response));
    }
}
