/*
 * Starts the race screen's background work. Both load and engagePeriod run a task on the host
 * executor, and that task posts its result back through the host handler.
 */
package com.tordator.duck.gold_race;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;

public class GoldRaceController {

    GoldRaceActivity activity;
    GoldRaceRepository repository;

    public GoldRaceController(GoldRaceActivity activity) {
        this.activity = activity;
        repository = new GoldRaceRepository();
    }

    /**
     * showLoading false is used after a successful sign-up, so the data refreshes without
     * switching to the loading state.
     */
    public void load(boolean showLoading) {
        if (showLoading) {
            activity.showLoadingState();
        }
        HostHolder.getHost().getExecutor().execute(new GoldRaceFetchTask(this));
    }

    public void engagePeriod(GoldRacePeriodBean periodBean) {
        // A loading indicator covers the sign-up until GoldRaceEngageResultRunnable dismisses it.
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new GoldRaceEngageTask(this, periodBean));
    }
}
