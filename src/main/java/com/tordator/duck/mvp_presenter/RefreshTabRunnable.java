/*
 * Runs fetchDialogTask on the host executor and posts nothing back; MainTabPresenter.showIfReady
 * reads the model afterwards.
 */
package com.tordator.duck.mvp_presenter;

class RefreshTabRunnable implements Runnable{
    final MainTabPresenter presenter;

    RefreshTabRunnable(MainTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.model.fetchDialogTask();
    }
}
