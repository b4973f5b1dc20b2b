/*
 * Applies a home-tasks response on the UI thread, reading the static cachedModel that
 * fetchHomeTasks filled just before the post. On success it pushes each part of that model to the
 * activity and then shows the content; on failure it shows the network error view.
 */
package com.tordator.duck.app_task;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;
import com.tordator.duck.activity.MainTabActivity;

class AppTasksLoadRunnable implements Runnable {
    final AppTasksFetchRunnable parent;
    final ApiResponse response;

    AppTasksLoadRunnable(AppTasksFetchRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // The fetch can finish after the screen is gone, so a destroyed activity is left
        // untouched.
        if (CommonUtil.isActivityDestroyed(parent.parent.activity)) {
            return;
        }
        if (response.isSuccess()) {
            // Carries refresh's closeDialog argument.
            if (parent.force) {
                parent.parent.activity.showInviteDialog(parent.parent.model.cachedModel.dialogEntry);
            }
            parent.parent.activity.updateFloatEntry(parent.parent.model.cachedModel.floatEntry);
            parent.parent.activity.updateFloatEntry2(parent.parent.model.cachedModel.floatEntry2);
            parent.parent.activity.handleInviteGuide(parent.parent.model.cachedModel.newUser);
            parent.parent.activity.bindEntry1Click();
            parent.parent.activity.bindEntry2Click();
            parent.parent.activity.updateGoldLabels(parent.parent.model.cachedModel.gold_today, parent.parent.model.cachedModel.gold_today_approximate);
            parent.parent.activity.applyModel(parent.parent.model.cachedModel);
            parent.parent.activity.updateNoviceRankGifts(parent.parent.model.cachedModel.noviceRankList);
            parent.parent.activity.updateRecommendTasks(parent.parent.model.cachedModel.list_recommend);
            parent.parent.activity.updateHomeEntryBg(parent.parent.model.cachedModel.homeEntryBg);
            parent.parent.activity.showContent();
            if (parent.parent.model.cachedModel.is188available) {
                // getParent returns the hosting activity. A null parent or one that is not a
                // MainTabActivity throws here; the exception is caught and printed, and the
                // content already shown stays as it is.
                try {
                    MainTabActivity mainTabActivity = (MainTabActivity) parent.parent.activity.getParent();
                    mainTabActivity.showRedPacketTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            parent.parent.activity.showNetError();
        }
    }
}
