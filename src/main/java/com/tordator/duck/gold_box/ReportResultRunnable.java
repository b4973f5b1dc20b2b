/*
 * Main-thread half of the income-detail load: on success hands the repository's cached detail to
 * the activity and switches to the success state; on failure shows the network error.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.ApiResponse;

class ReportResultRunnable implements Runnable {
    final IncomeDetailRequestRunnable owner;
    final ApiResponse response;

    ReportResultRunnable(IncomeDetailRequestRunnable owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            // The detail is shown before the success state.
            owner.presenter.activity.showDetail(owner.presenter.repository.incomeDetail);
            owner.presenter.activity.showSuccess();
        } else {
            owner.presenter.activity.showNetError();
        }
    }
}
