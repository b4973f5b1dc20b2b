/*
 * Opens the detail screen for one ASO task when its item view is clicked.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.util.List;

class TaskClickListener implements View.OnClickListener {
	private final AsoTaskItem owner;
	private final AsoTaskInfo task;
	/**
	 * The list to search for the task's locked task, kept as a raw List.
	 */
	private final List taskList;

	TaskClickListener(AsoTaskItem owner, AsoTaskInfo task, List taskList) {
		this.owner = owner;
		this.task = task;
		this.taskList = taskList;
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked task along with whatever owner.findTaskById returns for its
		// locked-task id in taskList.
		SDKManager.get().launchAsoTaskDetail(v.getContext(), task, owner.findTaskById(task.getLockedTaskId(), taskList));
	}
}
