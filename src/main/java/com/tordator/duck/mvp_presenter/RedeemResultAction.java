/*
 * Applies a redeem check result on the main thread. For "200" it shows started and upcoming tasks,
 * the sign count and the manage item, then content; any other string, including null, shows a
 * network error.
 */
package com.tordator.duck.mvp_presenter;

class RedeemResultAction implements rx.functions.Action1<String> {
    final RedeemCheckPresenter presenter;

    RedeemResultAction(RedeemCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String s) {
        if ("200".equals(s)) {
            presenter.view.showManageTasks(presenter.model.getStartedAndAboutToStartTasks());
            presenter.view.setManageCount(presenter.model.needSignTaskNumber);
            presenter.view.showManageItem(presenter.model);
            presenter.view.showContent();
        } else {
            presenter.view.showNetError();
        }
    }
}
