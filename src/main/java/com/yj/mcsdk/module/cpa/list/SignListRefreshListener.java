/*
 * Handles a pull-to-refresh of the sign page the same way the second stage of a full load does. It
 * holds the data manager and list directly because no CPA stage comes before it.
 */
package com.yj.mcsdk.module.cpa.list;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.util.ArrayList;

/**
 * 刷新模式的签到列表加载监听器
 * 与 SignListLoadedListener 逻辑相同，由下拉刷新触发。
 */
class SignListRefreshListener implements SDKManager.SignTaskListListener {
    final TaskListDataManager dataManager;
    final ArrayList sharedList;

    SignListRefreshListener(TaskListDataManager dataManager, ArrayList sharedList) {
        this.dataManager = dataManager;
        this.sharedList = sharedList;
    }

    @Override
    public void onLoaded(ArrayList<SignTaskInfo> signTasks, ArrayList<SignTaskInfo> signAwards,
                         ArrayList<SignTaskInfo> growthFunds) {
        // The list is new for each refreshSignTasks call, so repeated refreshes do not pile up
        // items.
        sharedList.addAll(signTasks);
        sharedList.addAll(signAwards);
        sharedList.addAll(growthFunds);

        // These fields are static, so the latest load from any manager instance overwrites the
        // group sizes.
        TaskListDataManager.firstSignGroupSize = signTasks.size();
        TaskListDataManager.secondSignGroupSize = signAwards.size();
        TaskListDataManager.thirdSignGroupSize = growthFunds.size();

        dataManager.postSignRefreshResult(dataManager.toSignItems(sharedList));
    }
}
