/*
 * Applies a finished income fetch on the handler's thread: on success it shows the experience
 * figures and items, then the success state; on failure it shows the network error state.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.http.ApiResponse;

class IncomeUiUpdater implements Runnable {
    final IncomeFetchTask parent;
    final ApiResponse response;

    IncomeUiUpdater(IncomeFetchTask fetchTask, ApiResponse result) {
        parent = fetchTask;
        response = result;
    }

    public void run() {
        if (response.isSuccess()) {
            // Reads repository.income, not the response, because fetchIncome stores the result
            // there whenever the response succeeds.
            parent.presenter.activity.showExperience(parent.presenter.repository.income.experienceToday, parent.presenter.repository.income.experienceTotal);
            parent.presenter.activity.setItems(parent.presenter.repository.income.list);
            parent.presenter.activity.showSuccess();
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
