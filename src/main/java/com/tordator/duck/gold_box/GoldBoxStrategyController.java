/*
 * Starts the strategy load by showing the activity's loading state and then running
 * GoldBoxStrategyFetchTask on the host executor. The repository it owns holds the fetched model.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;

class GoldBoxStrategyController {

    final GoldBoxStrategyActivity activity;
    public final GoldBoxStrategyRepository repository;

    public GoldBoxStrategyController(GoldBoxStrategyActivity activity) {
        this.activity = activity;
        repository = new GoldBoxStrategyRepository();
    }

    public void loadStrategy() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new GoldBoxStrategyFetchTask(this));
    }

}
