/*
 * Starts the growth-detail load for the activity: LoadDetailTask runs the request on the host
 * executor, and PostDetailLoadedTask reports back.
 */
package com.tordator.duck.level_privilege;

import com.ff.common.host.HostHolder;

public class LevelPrivilegePresenter {
    LevelPrivilegeModel model;
    LevelPrivilegeActivity activity;

    public LevelPrivilegePresenter(LevelPrivilegeActivity activity) {
        this.activity = activity;
        model = new LevelPrivilegeModel();
    }

    public void loadPrivilege(boolean showLoading) {
        // Passing false skips the loading state, so the activity keeps showing what it has while
        // the request runs.
        if (showLoading) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new LoadDetailTask(this));
    }
}
