/*
 * Worker-thread step: fetches income detail through the presenter's repository, then posts a
 * ReportResultRunnable to the host handler so the UI updates on the main thread.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class IncomeDetailRequestRunnable implements Runnable {
    final IncomeDetailPresenter presenter;

    IncomeDetailRequestRunnable(IncomeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final ApiResponse response = presenter.repository.fetchIncomeDetail();
        HostHolder.getHost().getHandler().post(new ReportResultRunnable(this, response));
    }
}
