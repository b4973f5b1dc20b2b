/*
 * Second stage of a full load. It drops installed, not-underway tasks and posts the rest as
 * CpaTaskItem rows under the CPA refresh key. It then starts the sign load, whose listener fills
 * signList, the list that TaskListManager.loadAll created.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.util.AppUtils;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class CpaLoadListener implements SDKManager.CpaTaskListListener {
    final ArrayList signList;
    final TaskListManager manager;

    CpaLoadListener(TaskListManager taskListManager, ArrayList arraylist) {
        manager = taskListManager;
        signList = arraylist;
    }

    @Override
    public void onLoaded(ArrayList<CpaTaskInfo> tasks) {
        // drop installed tasks that are not in progress
        for (int i = 0; i < tasks.size(); i++) {
            if (AppUtils.isPackageInstalled(tasks.get(i).getPackageName()))
                if (!tasks.get(i).isUnderway()) {
                    tasks.remove(i);
                    // Stepping back keeps the index on the element that slid into the removed
                    // slot; without it, that task would be skipped.
                    i--;
                }
        }

        manager.saveCpaRefreshResult(manager.toCpaItems(tasks));

        ApiClient.getInstance().loadSignTaskList(new SignLoadListener(this));
    }
}
