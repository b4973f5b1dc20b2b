/*
 * Starts gold-box work: task loading on the host executor, pending-reward claims and daily
 * rewards, each ending in a main-thread UI callback.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

public class GoldBoxPresenter {
    GoldBoxActivity activity;
    GoldBoxRepository repository;
    public GoldBoxPresenter(GoldBoxActivity activity) {
        this.activity = activity;
        repository = new GoldBoxRepository();
    }

    /**
     * refresh shows loading now and bounces the pig on success; claim also shows the shake dialog
     * after the load.
     */
    public void loadTasks(boolean refresh, boolean claim){
        if(refresh) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new RequestRunnable(this, refresh, claim));
    }

    public void claimPendingTask(boolean showPending){
        LoadingHelper.show(activity);
        // Needs activityModel already loaded by an earlier loadTasks.
        GoldBoxRequests.requestPendingReward(repository.activityModel.pendingGoldTaskId, new DrawResultHandler(this, showPending));
    }

    public void requestReward(String rewardName){
        LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new FetchRewardRunnable(this, rewardName));
    }
}
