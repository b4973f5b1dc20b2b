package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.RankRepository;
import com.tordator.duck.view.RankView;

/**
 * Loads weekly, monthly and total ranks for a RankView. loadData shows loading, then
 * ProfileFetchTask runs on the app executor and ProfileResultTask fills the view.
 */
public class ProfilePresenter {

    public RankRepository model;
    RankView view;

    public ProfilePresenter(RankView view) {
        this.view = view;
        model = new RankRepository();
    }

    public void loadData() {
        view.showLoading();
        MyApp.getInstance().executor.execute(new ProfileFetchTask(this));
    }
}
