/*
 * Redeems a code with the same scheduling chain as redeemCheck, but uses RefreshAction before the
 * load and StatusAction for the result. The model comes from TaskManager.getInstance().
 */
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

    public void redeemCode(String code) {
        // The first subscribeOn puts refreshTasks on io. The second puts the doOnSubscribe action
        // on the main thread, and observeOn delivers the status there too.
        rx.Observable.create(new RedeemCodeOnSubscribe(this,code))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new RefreshAction(this))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StatusAction(this));

    }
}
