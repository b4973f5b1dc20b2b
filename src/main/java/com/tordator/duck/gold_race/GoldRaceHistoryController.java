/*
 * Starts a history load by showing the loading state and then running GoldRaceHistoryFetchTask on
 * the host executor. The repository it owns keeps the fetched bean.
 */
package com.tordator.duck.gold_race;

import com.ff.common.host.HostHolder;

public class GoldRaceHistoryController {

    GoldRaceHistoryActivity activity;
    GoldRaceHistoryRepository repository;

    public GoldRaceHistoryController(GoldRaceHistoryActivity activity) {
        this.activity = activity;
        repository = new GoldRaceHistoryRepository();
    }

    public void loadHistory() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new GoldRaceHistoryFetchTask(this));
    }

}
