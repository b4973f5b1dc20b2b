/*
 * Starts the invite page load. It shows loading only while the scroll view is hidden, then runs
 * InviteRequestRunnable on the app executor. DeliverResultRunnable brings the result back through
 * the main handler.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.InviteService;

public class InvitePresenter {
    InviteActivity view;
    public InviteService model;

    public InvitePresenter(InviteActivity view) {
        this.view = view;
        this.model = new InviteService();
    } //view指activity页面 ，model指InviteService类

    public void loadInvite() {
        if (!view.isScrollViewVisible()) {
            view.showLoading();
        }
        MyApp.getInstance().executor.execute(new InviteRequestRunnable(this));
    }
}
