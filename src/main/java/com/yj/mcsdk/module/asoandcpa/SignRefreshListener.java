/*
 * Handles TaskListManager.loadSignTasks in the same way as the sign stage of a full load, but
 * works on a fresh list passed in by the caller.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class SignRefreshListener implements SDKManager.SignTaskListListener {
    final ArrayList signList;
    final TaskListManager manager;

    SignRefreshListener(TaskListManager taskListManager, ArrayList arraylist) {
        manager = taskListManager;
        signList = arraylist;
    }

    @Override
    public void onLoaded(ArrayList<SignTaskInfo> first, ArrayList<SignTaskInfo> second, ArrayList<SignTaskInfo> third) {
        signList.addAll(first);
        signList.addAll(second);
        signList.addAll(third);
        // The counts mark where each group sits in the flat list: sizes 2, 3 and 1 put the groups
        // at rows 0–1, 2–4 and 5. This holds only because signList starts empty.
        TaskListManager.firstSignCount = first.size();
        TaskListManager.secondSignCount = second.size();
        TaskListManager.thirdSignCount = third.size();

        manager.saveSignRefreshResult(manager.toSignItems(signList));
    }
}
