/*
 * Main-thread end of DetailPresenter.loadDetail, reached through StringLoadTask.
 */
package com.tordator.duck.mvp_presenter;

class IncomeResultTask implements Runnable {

    final StringLoadTask owner;
    final String code;

    IncomeResultTask(StringLoadTask owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // Only the literal "200" counts as success. The view then leaves loading and gets the
        // total, the pending rewards, the entries, a subtitle made of the detail name plus a fixed
        // suffix, and the name as reward text.
        if ("200".equals(code)) {
            owner.owner.view.showContent();
            owner.owner.view.showNote(owner.owner.model.detail.total);
            owner.owner.view.showTitle(owner.owner.model.detail.pending_rewards);
            owner.owner.view.showDetails(owner.owner.model.detail.info);
            owner.owner.view.showSubtitle(owner.owner.model.detail.name + "明细");
            owner.owner.view.showRewardText(owner.owner.model.detail.name);
        } else {
            owner.owner.view.showError();
        }
    }
}
