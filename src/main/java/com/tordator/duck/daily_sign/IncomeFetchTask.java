/*
 * Runs the income request on the executor thread, then posts an IncomeUiUpdater carrying the
 * response to the host handler, so the views change through that handler and not on the executor
 * thread.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class IncomeFetchTask implements Runnable {
    final IncomeLoader presenter;

    IncomeFetchTask(IncomeLoader p) {
        presenter = p;
    }

    public void run() {
        ApiResponse<ExperienceIncomeBean> response = presenter.repository.fetchIncome();
        HostHolder.getHost().getHandler().post(new IncomeUiUpdater(this, response));
    }
}
