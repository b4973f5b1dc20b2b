/*
 * Handles the first stage of a full load. It filters the fetched CPA tasks and posts them as the
 * CPA refresh result. It then requests the sign-task list with a listener that reuses this
 * object's data manager and shared list.
 */
package com.yj.mcsdk.module.cpa.list;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.util.AppUtils;

import java.util.ArrayList;

/**
 * CPA列表加载监听器
 * 加载CPA任务列表并发布结果后，链式请求签到任务列表，
 * 签到任务存入共享的 ArrayList 后提交 UI 刷新。
 */
class CpaListFetchListener implements SDKManager.CpaTaskListListener {
    final TaskListDataManager dataManager;
    final ArrayList sharedList;

    CpaListFetchListener(TaskListDataManager dataManager, ArrayList sharedList) {
        this.dataManager = dataManager;
        this.sharedList = sharedList;
    }

    @Override
    public void onLoaded(ArrayList<CpaTaskInfo> cpaTasks) {
        // 过滤：已安装且未正在进行的任务移除
        for (int i = 0; i < cpaTasks.size(); i++) {
            if (AppUtils.isPackageInstalled(cpaTasks.get(i).getPackageName()) && !cpaTasks.get(i).isUnderway()) {
                cpaTasks.remove(i);
                i--;
            }
        }
        dataManager.postCpaRefreshResult(dataManager.toCpaItems(cpaTasks));

        // 链式加载签到任务列表
        ApiClient.getInstance().loadSignTaskList(new SignListLoadedListener(this));

    }
}
