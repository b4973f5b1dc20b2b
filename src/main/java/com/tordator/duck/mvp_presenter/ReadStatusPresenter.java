/*
 * Drives notice loads for the board view through two paths on the app executor. setReadState runs
 * PostRequestRunnable and shows loading only when refresh is false. markAsRead runs
 * PageRequestRunnable with no loading state, and both paths share one model.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.NoticeService;
import com.tordator.duck.view.ActivityBoardView;

public class ReadStatusPresenter {

    ActivityBoardView view;
    NoticeService model;

    public ReadStatusPresenter(ActivityBoardView view) {
        this.view = view;
        this.model = new NoticeService();
    }

    public void setReadState(boolean refresh, int position) {
        if (!refresh) {
            view.showLoading();
        }
        MyApp.getInstance().executor.execute(new PostRequestRunnable(this, position, refresh));
    }

    public void markAsRead(int page) {
        MyApp.getInstance().executor.execute(new PageRequestRunnable(this, page));
    }

}
