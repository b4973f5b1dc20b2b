/*
 * Shows loading and fetches income detail on the host executor; IncomeDetailRequestRunnable and
 * then ReportResultRunnable carry the result back to the activity on the main handler.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;

class IncomeDetailPresenter {
    final GoldBoxIncomeDetailActivity activity;
    public final IncomeDetailRepository repository;

    public IncomeDetailPresenter(GoldBoxIncomeDetailActivity activity) {
        this.activity = activity;
        repository = new IncomeDetailRepository();
    }

    public void loadIncomeDetail() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new IncomeDetailRequestRunnable(this));
    }
}
