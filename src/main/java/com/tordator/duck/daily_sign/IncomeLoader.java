/*
 * Starts income loads for the detail activity. It can show the loading state first, then queues
 * IncomeFetchTask on the host executor. It owns the repository that both the fetch and the UI
 * update read.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;

public class IncomeLoader {
    ExperienceIncomeDetailActivity activity;
    IncomeRepository repository;

    public IncomeLoader(ExperienceIncomeDetailActivity m) {
        activity = m;
        repository = new IncomeRepository();
    }

    public void load(boolean showLoading) {
        if (showLoading)
            activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new IncomeFetchTask(this));
    }


}
