package com.tordator.duck.mvp_presenter;

class StatusAction implements rx.functions.Action1<String> {
    final RedeemCodePresenter owner;

    StatusAction(RedeemCodePresenter owner) {
        this.owner = owner;
    }

    /**
     * "200" means success; any other code, null included, shows the error view. Content is shown
     * only after the tasks, QR entry, float entry and empty panel are all set.
     */
    @Override
    public void call(String code) {
        if ("200".equals(code)) {
            owner.view.showManageTasks(owner.model.getRunningAndAllTasks());
            owner.view.showManageError(owner.model.wxGroupUrl);
            owner.view.showManageEntry(owner.model.floatEntry);
            owner.view.showManageItem(owner.model);
            owner.view.showContent();
        } else {
            owner.view.showNetError();
        }
    }

}
