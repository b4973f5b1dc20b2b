/*
 * Starts the task-list load and publishes each resulting list on the event bus under the keys the
 * activity's callbacks subscribe to. start triggers one load whose result arrives through
 * MyTaskLoadListener, which calls convertToItems and the three publish methods.
 */
package com.yj.mcsdk.module.mytask.list;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.recycler.RecyclerItemFactory;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyTaskPresenter {

	private List<MyTaskInfo> tasks = new ArrayList<>();

	/**
	 * Each call hands the factory the task list together with one new MyTaskItemBinder.
	 */
	final List<RecyclerItem> convertToItems(List<MyTaskInfo> data) {
		return RecyclerItemFactory.createItems(data, new MyTaskItemBinder());
	}

	final void publishAuditing(List<RecyclerItem> items) {
		EventBus.getInstance().post("MYTASK_AUDITING_LIST_REFRESH_RESULT_KEY", items);
	}

	final void publishComplete(List<RecyclerItem> items) {
		EventBus.getInstance().post("MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY", items);
	}

	final void publishFail(List<RecyclerItem> items) {
		EventBus.getInstance().post("MYTASK_FAIL_LIST_REFRESH_RESULT_KEY", items);
	}

	void start() {
		loadTasks();
	}

	void loadTasks() {
		ApiClient.getInstance().loadAsoAuditingTaskList(new MyTaskLoadListener(this));
	}

	void release() {
	}
}
