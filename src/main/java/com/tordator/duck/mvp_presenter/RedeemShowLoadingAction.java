/*
 * doOnSubscribe hook for redeemCheck that shows loading on the main thread before the io work is
 * scheduled.
 */
package com.tordator.duck.mvp_presenter;

class RedeemShowLoadingAction implements rx.functions.Action0 {
    final RedeemCheckPresenter presenter;

    RedeemShowLoadingAction(RedeemCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading();
    }
}
