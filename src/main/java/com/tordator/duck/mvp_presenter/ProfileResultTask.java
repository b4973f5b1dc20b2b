/*
 * Main-thread end of a rank load started by ProfilePresenter.loadData.
 */
package com.tordator.duck.mvp_presenter;

class ProfileResultTask implements Runnable {

    final String code;
    final ProfileFetchTask owner;

    ProfileResultTask(ProfileFetchTask owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // On "200" the weekly, monthly and total lists, each with its matching Mine value, go to
        // addRank, removeRank and updateRank in that order, and then content is shown. Any other
        // code, null included, shows the error view.
        if ("200".equals(code)) {
            owner.owner.view.addRank(owner.owner.model.weeklyRankList, owner.owner.model.weeklyMine);
            owner.owner.view.removeRank(owner.owner.model.monthlyRankList, owner.owner.model.monthlyMine);
            owner.owner.view.updateRank(owner.owner.model.totalRankList, owner.owner.model.totalMine);
            owner.owner.view.showContent();
        } else {
            owner.owner.view.showError();
        }
    }
}
