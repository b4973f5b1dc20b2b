package com.tordator.duck.mvp_presenter;

class StatusAction implements rx.a.b_2<String> {
    final RedeemCodePresenter owner;

    StatusAction(RedeemCodePresenter owner) {
        this.owner = owner;
    }

    /**
     * "200" means success; any other code, null included, shows the error view. Content is shown
     * only after title, subtitle, reward and result are all set.
     */
    @Override
    public void call(String code) {
        if ("200".equals(code)) {
            owner.view.showTitle(owner.model.getTitle());
            owner.view.showSubtitle(owner.model.subtitle);
            owner.view.showReward(owner.model.reward);
            owner.view.showResult(owner.model);
            owner.view.showContent();
        } else {
            owner.view.showError();
        }
    }

}
