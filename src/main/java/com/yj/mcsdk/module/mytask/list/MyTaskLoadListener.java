/*
 * Bridges the SDK's task-list load result to the event bus: each of the three lists is converted
 * to recycler items and posted by the presenter under its own key, in the order auditing,
 * complete, fail.
 */
package com.yj.mcsdk.module.mytask.list;

import com.zaltavia.sdk.SDKManager;

import java.util.ArrayList;

class MyTaskLoadListener implements SDKManager.AsoAuditingTaskListListener {

	final MyTaskPresenter presenter;

	MyTaskLoadListener(MyTaskPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoaded(ArrayList<MyTaskInfo> auditingTasks, ArrayList<MyTaskInfo> completeTasks, ArrayList<MyTaskInfo> failTasks) {
		presenter.publishAuditing(presenter.convertToItems(auditingTasks));
		presenter.publishComplete(presenter.convertToItems(completeTasks));
		presenter.publishFail(presenter.convertToItems(failTasks));
	}
}
