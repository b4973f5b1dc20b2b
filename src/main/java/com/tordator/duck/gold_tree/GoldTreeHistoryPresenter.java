/*
 * Connects GoldTreeHistoryActivity to its loader. loadHistory shows the loading view, then runs
 * HistoryRequestRunnable on the host executor, and the runnable's posted result updates the
 * activity.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.host.HostHolder;

public class GoldTreeHistoryPresenter {

    GoldTreeHistoryActivity activity;
    GoldTreeHistoryLoader loader;

    public GoldTreeHistoryPresenter(GoldTreeHistoryActivity activity) {
        this.activity = activity;
        this.loader = new GoldTreeHistoryLoader();
    }

    public void loadHistory() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new HistoryRequestRunnable(this));
    }
}
