package com.tordator.duck.mvp_presenter;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.activity.HomeActivity;
import com.tordator.duck.net.HomeService;

/**
 * Loads home data for HomeActivity through an RxJava chain and binds invite codes through the host
 * executor. requestData shows a loading indicator and runs HttpRequestTask, which posts the
 * response back through the host handler.
 */
public class HomePresenter {

    HomeActivity activity;
    public HomeService model;


    public HomePresenter(HomeActivity activity) {
        this.activity = activity;
        model = new HomeService();
    }
    public void loadHomeData(boolean force) {
        // The source runs on the io scheduler. The second subscribeOn makes the doOnSubscribe
        // loading action run on the main thread, and observeOn delivers results on the main
        // thread.
        rx.Observable.create(new ResponseOnSubscribe(this))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .doOnSubscribe(new LoadingAction(this, force))
        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new HomeInfoCallback(this, force));
    }

    public void requestData(String url, AdListenerAdapter callback) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new HttpRequestTask(this, url, callback));
    }
}
