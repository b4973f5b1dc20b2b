/*
 * Second stage of a full load. It appends the three sign-task groups to the list created by
 * loadAllTasks, records each group's size in TaskListDataManager's static fields, and posts the
 * combined items as the sign refresh result.
 */
package com.yj.mcsdk.module.cpa.list;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.util.ArrayList;

/**
 * 签到列表加载监听器
 * 加载三组签到任务，
 * 全部存入共享列表后批量转换为 RecyclerItem 并发布更新事件。
 */
class SignListLoadedListener implements SDKManager.SignTaskListListener {
    final CpaListFetchListener wrapper;

    SignListLoadedListener(CpaListFetchListener wrapper) {
        this.wrapper = wrapper;
    }


    @Override
    public void onLoaded(ArrayList<SignTaskInfo> signTasks, ArrayList<SignTaskInfo> signAwards,
                         ArrayList<SignTaskInfo> growthFunds) {
        // Appended in a fixed order: sizes 2, 3 and 1 put the first group at indices 0-1, the
        // second at 2-4 and the third at 5.
        wrapper.sharedList.addAll(signTasks);
        wrapper.sharedList.addAll(signAwards);
        wrapper.sharedList.addAll(growthFunds);

        TaskListDataManager.firstSignGroupSize = signTasks.size();
        TaskListDataManager.secondSignGroupSize = signAwards.size();
        TaskListDataManager.thirdSignGroupSize = growthFunds.size();

        wrapper.dataManager.postSignRefreshResult(wrapper.dataManager.toSignItems(wrapper.sharedList));

    }
}
