/*
 * Final stage of a full load. It appends the three sign task groups, in order, to the list held by
 * CpaLoadListener, records each group's size in TaskListManager's static counts, and posts the
 * combined list as rows under the sign refresh key.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
class SignLoadListener implements SDKManager.SignTaskListListener {
    final CpaLoadListener loader;

    SignLoadListener(CpaLoadListener cpaloadlistener) {
        loader = cpaloadlistener;
    }

    @Override
    public void onLoaded(ArrayList<SignTaskInfo> first, ArrayList<SignTaskInfo> second, ArrayList<SignTaskInfo> third) {
        loader.signList.addAll(first);
        loader.signList.addAll(second);
        loader.signList.addAll(third);

        TaskListManager.firstSignCount = first.size();
        TaskListManager.secondSignCount = second.size();
        TaskListManager.thirdSignCount = third.size();

        loader.manager.saveSignRefreshResult(loader.manager.toSignItems(loader.signList));
    }
}
