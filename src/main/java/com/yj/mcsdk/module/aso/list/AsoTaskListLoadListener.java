/*
 * Receives the loaded ASO tasks from the SDK, has the controller convert them to recycler items
 * and posts those as a refresh result.
 */
package com.yj.mcsdk.module.aso.list;

import com.zaltavia.sdk.SDKManager;

import java.util.ArrayList;

class AsoTaskListLoadListener implements SDKManager.AsoTaskListListener {
    final AsoTaskListController controller;

    AsoTaskListLoadListener(AsoTaskListController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(ArrayList<AsoTaskInfo> taskInfos) {
        this.controller.postRefreshResult(this.controller.convertToItems(taskInfos));
    }
}
