/*
 * Links the activity to the repository. loadData optionally shows the loading view, then runs a
 * RedPackageFetchRunnable on the host executor, which fetches and posts the result back.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.host.HostHolder;

public class DailyRedPackagePresenter {
    DailyRedPackageActivity activity;
    RedPackageRepository repository;

    public DailyRedPackagePresenter(DailyRedPackageActivity activity) {
        this.activity = activity;

        repository = new RedPackageRepository();
    }

    public void loadData(boolean showLoading) {
        if (showLoading){
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new RedPackageFetchRunnable(this));
    }

}
