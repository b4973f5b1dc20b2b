package com.tordator.duck.mvp_presenter;

import com.tordator.duck.net.TaskManager;
import com.tordator.duck.view.TaskManageView;

public class RedeemCheckPresenter {
    TaskManageView view;
    public TaskManager model;

    public RedeemCheckPresenter(TaskManageView view) {
        this.view = view;
        this.model = TaskManager.getInstance();
    }

    /**
     * The chain starts with RedeemCheckOnSubscribe, then RedeemShowLoadingAction, and ends with
     * RedeemResultAction, which reads the "200" result.
     */
    public void redeemCheck(String code) {
        rx.d_2.a(new RedeemCheckOnSubscribe(this, code)) // refreshTasks(code)
                .b(rx.d.a_2.a())
                .a(new RedeemShowLoadingAction(this)) // 加载
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .a(new RedeemResultAction(this)); // 页面显示
    }
}
