package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.IncomeDetailService;
import com.tordator.duck.view.DetailView;

import java.util.Map;

/**
 * Loads one page of income detail for a title into a DetailView. loadDetail shows loading and runs
 * StringLoadTask on the app executor, whose IncomeResultTask updates the view on the main thread.
 */
public class DetailPresenter {

    DetailView view;
    IncomeDetailService model;

    public DetailPresenter(DetailView view) {
        this.view = view;
        this.model = new IncomeDetailService();
    }

    /**
     * Synchronous query on the caller's thread; the view is not touched.
     */
    public Map<String, Object> queryDetail(String title, int page) {
        return model.fetchIncomeDetail(title, page);
    }

    public void loadDetail(String title, int page) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new StringLoadTask(this, title, page));
    }
}
