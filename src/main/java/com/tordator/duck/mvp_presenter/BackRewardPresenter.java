/*
 * Holds the activity and its service for HomeRequestRunnable, which receives this presenter and
 * the id.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.BackRewardActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.BackRewardService;

/**
 * The back-reward screen's presenter. The claim runs in HomeRequestRunnable off the UI thread.
 */
public class BackRewardPresenter {

    BackRewardActivity activity;
    BackRewardService model;

    public BackRewardPresenter(BackRewardActivity activity) {
        this.activity = activity;
        this.model = new BackRewardService();
    }

    public void loadData(String id) {
        // The loading state is shown before the work is queued, so it is visible while the request
        // runs.
        activity.showLoadingState();
        MyApp.getInstance().executor.execute(new HomeRequestRunnable(this, id));
    }
}
