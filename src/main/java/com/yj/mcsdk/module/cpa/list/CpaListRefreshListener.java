/*
 * Handles a pull-to-refresh of the CPA page. It applies the same installed-and-not-underway filter
 * as a full load and posts the converted items as the CPA refresh result, without requesting sign
 * tasks.
 */
package com.yj.mcsdk.module.cpa.list;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.util.AppUtils;

import java.util.ArrayList;

/**
 * 刷新模式的CPA列表加载监听器
 * 下拉刷新时调用，加载完成后仅发布CPA结果事件，不触发签到列表。
 */
class CpaListRefreshListener implements SDKManager.CpaTaskListListener {
    final TaskListDataManager dataManager;

    CpaListRefreshListener(TaskListDataManager dataManager) {
        this.dataManager = dataManager;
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
    }
}
