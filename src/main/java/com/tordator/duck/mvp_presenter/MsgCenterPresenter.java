/*
 * Starts the message-center load. It shows loading only when asked, then runs
 * MsgCenterRequestRunnable on the app executor. That task fetches with the fixed argument "0" and
 * hands the response to ProfileResultRunnable on the main handler.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.MsgCenterActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.MsgCenterService;

public class MsgCenterPresenter {

    MsgCenterActivity activity;

    public MsgCenterService model;



    public MsgCenterPresenter(MsgCenterActivity view) {
        this.activity = view;

        this.model = new MsgCenterService();
    }

    public void loadMessages(boolean showLoading) {
        if(showLoading) {
            activity.showLoading();
        }
        MyApp.getInstance().executor.execute(new MsgCenterRequestRunnable(this));
    }
}
