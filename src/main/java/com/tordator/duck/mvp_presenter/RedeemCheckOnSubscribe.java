/*
 * Observable source for redeemCheck. On subscription it emits the single status string from
 * refreshTasks(code) on the subscribing thread, and it never calls onCompleted itself.
 */
package com.tordator.duck.mvp_presenter;

class RedeemCheckOnSubscribe implements rx.Observable.OnSubscribe<String> {
    final RedeemCheckPresenter presenter;
    final String code;

    RedeemCheckOnSubscribe(RedeemCheckPresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void call(rx.Subscriber<? super String> subscriber) {
        subscriber.onNext(presenter.model.refreshTasks(code));
    }
}
