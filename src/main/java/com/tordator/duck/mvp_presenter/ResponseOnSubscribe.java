/*
 * Rx source for HomePresenter: each subscription calls presenter.model.fetchHomeInfo() on the
 * subscribing thread, emits that single ApiResponse and then completes.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

import rx.Observable;
import rx.Subscriber;

class ResponseOnSubscribe implements Observable.OnSubscribe<ApiResponse> {
    final HomePresenter presenter;

    ResponseOnSubscribe(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Subscriber<? super ApiResponse> subscriber) {
        subscriber.onNext(presenter.model.fetchHomeInfo());
        subscriber.onCompleted();
    }
}
