/*
 * Runs a redeem check through RxJava: refreshTasks runs on an io thread, while loading and the
 * result are handled on the main thread.
 */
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

    public void redeemCheck(String code) {
        // Order matters: the io subscribeOn nearest the source decides where refreshTasks runs.
        // The later mainThread subscribeOn makes doOnSubscribe, and so showLoading, run on the
        // main thread first.
        rx.Observable.create(new RedeemCheckOnSubscribe(this, code)) // refreshTasks(code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new RedeemShowLoadingAction(this)) // 加载
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RedeemResultAction(this)); // 页面显示
    }
}
