/*
 * Loads the ASO task list through ApiClient and hands results to the screen by EventBus keys
 * rather than direct calls. Fetched tasks are converted to recycler items and posted under the
 * refresh key, while clearResults posts an empty list under the load key. refresh issues the same
 * request as fetchTaskList, and stop does nothing.
 */
package com.yj.mcsdk.module.aso.list;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.recycler.RecyclerItemFactory;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

class AsoTaskListController {

    private List<AsoTaskInfo> taskInfos = new ArrayList<>();

    private void postLoadResult(List<RecyclerItem> data) {
        EventBus.getInstance().post("ASO_LIST_LOAD_RESULT_KEY", data);
    }

    void fetchTaskList() {
        ApiClient.getInstance().loadAsoTaskList(new AsoTaskListLoadListener(this));
    }

    final void postRefreshResult(List<RecyclerItem> data) {
        EventBus.getInstance().post("ASO_LIST_REFRESH_RESULT_KEY", data);
    }

    final List<RecyclerItem> convertToItems(List<AsoTaskInfo> taskInfos) {
        return RecyclerItemFactory.create(taskInfos, new AsoTaskItemDelegate());
    }

    void refresh() {
        fetchTaskList();
    }

    void clearResults() {
        postLoadResult(new ArrayList());
    }

    void stop() {
    }
}
