/*
 * Handles the result of TaskListManager.loadAsoTasks by converting the tasks into AsoTaskItem rows
 * and posting them under the same ASO refresh key that a full load uses.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class AsoRefreshListener implements SDKManager.AsoTaskListListener {
    final TaskListManager manager;

    AsoRefreshListener(TaskListManager taskListManager) {
        manager = taskListManager;
    }

    @Override
    public void onLoaded(ArrayList<AsoTaskInfo> tasks) {
        manager.saveAsoRefreshResult(manager.toAsoItems(tasks));
    }
}
