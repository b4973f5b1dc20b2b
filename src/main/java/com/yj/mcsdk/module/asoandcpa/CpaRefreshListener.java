/*
 * Handles TaskListManager.loadCpaTasks. It drops tasks whose app is installed but which are not
 * underway, then posts the rest as CpaTaskItem rows; unlike CpaLoadListener, it does not start a
 * sign load.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.util.AppUtils;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class CpaRefreshListener implements SDKManager.CpaTaskListListener {
    final TaskListManager manager;

    CpaRefreshListener(TaskListManager taskListManager) {
        manager = taskListManager;
    }

    @Override
    public void onLoaded(ArrayList<CpaTaskInfo> tasks) {
        // drop installed tasks that are not in progress
        for (int i = 0; i < tasks.size(); i++) {
            if (AppUtils.isPackageInstalled(tasks.get(i).getPackageName()))
                if (!tasks.get(i).isUnderway()) {
                    tasks.remove(i);
                    // For example, with [A, B] and A removed at index 0, i goes to -1 and then
                    // back to 0, so B is checked next.
                    i--;
                }
        }
        manager.saveCpaRefreshResult(manager.toCpaItems(tasks));
    }
}
