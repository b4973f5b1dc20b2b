/*
 * Connects the rank screen to RankModel. requestRank shows the loading state and starts a
 * background fetch, and getRankList exposes the loaded rows.
 */
package com.tordator.duck.dd_lottery;

import com.tordator.duck.application.MyApp;

import java.util.List;

public class RankPresenter {
    DdLotteryRankActivity activity;
    RankModel model;
    public RankPresenter(DdLotteryRankActivity activity) {
        this.activity = activity;
        model = new RankModel();
    }
    public List<DdLotteryRankItemBean> getRankList() {
        try {
            // If no rank data has loaded, reading list on a null rankData throws; the catch turns
            // that into null.
            return model.rankData.list;
        }catch (Exception e) {
            return null;
        }
    }
    public void requestRank() {
        // Loading is shown before the fetch is queued, so it is visible until RankRefreshRunnable
        // shows success or an error.
        activity.showLoading();
        MyApp.getInstance().executor.execute(new RankFetchRunnable(this));
    }
}
