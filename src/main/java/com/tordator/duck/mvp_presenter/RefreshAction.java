/*
 * RxJava action that puts RedeemCodePresenter's view into its loading state when called.
 */
package com.tordator.duck.mvp_presenter;

class RefreshAction implements rx.functions.Action0 {

    final RedeemCodePresenter owner;

    RefreshAction(RedeemCodePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.view.showLoading();
    }
}
