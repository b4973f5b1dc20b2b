/*
 * Main-thread step that applies a rank response to the rank screen: on success it fills the title,
 * the user's own row, the top three and the list; on failure it shows the network error state.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

class RankRefreshRunnable implements Runnable {
    RankRefreshRunnable(RankFetchRunnable fetchRunnable, ApiResponse<DdLotteryRankModelBean> response) {
        this.owner = fetchRunnable;
        this.response = response;
    }

    final RankFetchRunnable owner;
    final ApiResponse<DdLotteryRankModelBean> response;

    @Override
    public void run() {
        if (response.isSuccess()) {
            // On success, loadRank has already stored this response in rankData, so these reads
            // use fresh data.
            owner.presenter.activity.setMonthTitle(owner.presenter.model.rankData.month);
            owner.presenter.activity.bindMyself(owner.presenter.model.rankData.myself);
            owner.presenter.activity.bindTop3(owner.presenter.model.rankData.top3);
            // The list is refreshed before the success state is shown, so the screen appears with
            // rows already bound.
            owner.presenter.activity.refreshList();
            owner.presenter.activity.showSuccess();
        } else {
            owner.presenter.activity.showNetError();
        }
    }
}
