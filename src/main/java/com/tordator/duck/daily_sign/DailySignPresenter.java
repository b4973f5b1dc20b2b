/*
 * Links the sign-in activity to its model loader: refresh may show loading, then runs the fetch on
 * the host executor, and results return via ModelFetchTask and SignModelApplier.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;

public class DailySignPresenter {
    DailySignActivity activity;
    public DailySignModelLoader model;

    public DailySignPresenter(DailySignActivity activity) {
        this.activity = activity;
        model = new DailySignModelLoader();
    }

    public void refresh(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }

        HostHolder.getHost().getExecutor().execute(new ModelFetchTask(this));
    }
}
