/*
 * Rx Action0 for HomePresenter that puts the activity into its loading state only when built with
 * showLoading true; otherwise call does nothing.
 */
package com.tordator.duck.mvp_presenter;

import rx.functions.Action0;

class LoadingAction implements Action0 {
    final HomePresenter presenter;

    final boolean showLoading;

    LoadingAction(HomePresenter presenter, boolean showLoading) {
        this.presenter = presenter;
        this.showLoading = showLoading;
    }

    @Override
    public void call() {
        if (showLoading) {
            presenter.activity.showLoadingState();
        }
    }
}
