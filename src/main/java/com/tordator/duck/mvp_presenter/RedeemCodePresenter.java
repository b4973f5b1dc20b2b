package com.tordator.duck.mvp_presenter;

import com.tordator.duck.net.TaskManager;
import com.tordator.duck.view.TaskManageView;

public class RedeemCodePresenter {
    TaskManageView view;
    public TaskManager model;

    public RedeemCodePresenter(TaskManageView view) {
        this.view = view;
        this.model = TaskManager.getInstance();
    }

    /**
     * RedeemCodeOnSubscribe produces the refresh result; RefreshAction and StatusAction are
     * attached after it in that order, so keep that order when editing the chain.
     */
    public void redeemCode(String code) {
        rx.d_2.a(new RedeemCodeOnSubscribe(this,code))
                .b(rx.d.a_2.a())
                .a(new RefreshAction(this))
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .a(new StatusAction(this));

    }
}
