package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.RedPackageService;
import com.tordator.duck.view.DetailListView;

import java.util.Map;

/**
 * Drives a detail-list screen from a RedPackageService. loadCount puts the view into its loading
 * state and runs CountFetchTask on the app executor; its CountResultTask later fills or fails the
 * view on the main thread.
 */
public class CountPresenter {

    DetailListView view;
    RedPackageService model;

    public CountPresenter(DetailListView view) {
        this.view = view;
        this.model = new RedPackageService();
    }

    /**
     * Runs the fetch on the caller's thread and never touches the view, unlike loadCount.
     */
    public Map<String, Object> queryCount(int title) {
        return model.fetchRedPackageList(title);
    }

    public void loadCount(int title) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new CountFetchTask(this, title));
    }
}
