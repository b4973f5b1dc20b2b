/*
 * Receives the ASO task list from a full load, wraps each task as an AsoTaskItem row, and posts
 * the rows under the ASO refresh key.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class AsoLoadListener implements SDKManager.AsoTaskListListener {
    final TaskListManager manager;

    AsoLoadListener(TaskListManager taskListManager) {
        manager = taskListManager;
    }

    @Override
    public void onLoaded(ArrayList<AsoTaskInfo> tasks) {
        manager.saveAsoRefreshResult(manager.toAsoItems(tasks));
    }
}
