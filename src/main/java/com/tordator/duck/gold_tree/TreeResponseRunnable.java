package com.tordator.duck.gold_tree;

import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

/**
 * Applies a tree-level response on the host handler to the activity reached through
 * TreeLevelLoadRunnable's controller, opening the sapling choice when there is no tree and
 * otherwise refreshing the tree screen.
 */
class TreeResponseRunnable implements Runnable {

    final TreeLevelLoadRunnable parent;

    final ApiResponse response;

    TreeResponseRunnable(TreeLevelLoadRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Returns early if the activity was destroyed while the request ran.
        if (CommonUtil.isActivityDestroyed(parent.controller.activity)) {
            return;
        }
        if (response.isSuccess()) {
            // The response is only checked for success; the shown data comes from the controller's
            // rankModel.activityModel.
            if (parent.controller.rankModel.activityModel.haveNoTree()) {
                parent.controller.activity.showChooseDialog(parent.controller.rankModel.activityModel, false);
            } else {
                parent.controller.activity.showBubbles(parent.controller.rankModel.activityModel.bubbleTaskBeans);
                parent.controller.activity.updateStageInfo(parent.controller.rankModel.activityModel);
                parent.controller.activity.updateDiamondAndShop(parent.controller.rankModel.activityModel.balanceStr,
                        parent.controller.rankModel.activityModel.balance, parent.controller.rankModel.activityModel.commodityList);
                parent.controller.activity.rankRecycler.getAdapter().notifyDataSetChanged();
                // The finish dialog needs both a finished stage and showLoading set on the load
                // runnable.
                if (parent.controller.rankModel.activityModel.isFinishStage() && parent.showLoading) {
                    parent.controller.activity.showFinishDialog();
                }
                // The guides appear 500 ms later through RefreshTreeRunnable, after the views
                // above are updated.
                HostHolder.getHost().getHandler().postDelayed(new RefreshTreeRunnable(this), 500);
            }
            // Reached in both the no-tree and the tree branches.
            parent.controller.activity.showInviteSuccess();
        } else {
            parent.controller.activity.showNetError();
        }
    }
}
