/*
 * Source for redeemCode. On subscription it emits the single status string returned by
 * refreshTasks(code), on the io scheduler the presenter picks, without calling onCompleted.
 */
package com.tordator.duck.mvp_presenter;

class RedeemCodeOnSubscribe implements rx.Observable.OnSubscribe<String> {
    final RedeemCodePresenter presenter;
    final String code;

    RedeemCodeOnSubscribe(RedeemCodePresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void call(rx.Subscriber<? super String> subscriber) {
        subscriber.onNext(presenter.model.refreshTasks(code));
    }
}
