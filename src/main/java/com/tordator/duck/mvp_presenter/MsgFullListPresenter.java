/*
 * Starts a full message list load. It shows loading only when asked, then runs
 * MsgFullListRequestRunnable on the app executor. MsgFullListResultRunnable returns the result on
 * the main handler, and the list id comes from the activity.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.MsgFullListActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.MsgCenterService;

public class MsgFullListPresenter {
    MsgFullListActivity activity;
    MsgCenterService model;

    public MsgFullListPresenter(MsgFullListActivity view) {
        this.activity = view;

        this.model = new MsgCenterService();

    }




    public void loadMsgFullList(boolean showLoading) {
        if(showLoading) {
            activity.showLoading();
        }
        MyApp.getInstance().executor.execute(new MsgFullListRequestRunnable(this));
    }
}
