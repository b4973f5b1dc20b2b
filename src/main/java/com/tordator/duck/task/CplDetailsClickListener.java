/*
 * Click handler that opens the screenshot CPL task details screen for a task id fixed at
 * construction, using the fragment's current context to launch it.
 */
package com.tordator.duck.task;

import android.view.View;

import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

class CplDetailsClickListener implements View.OnClickListener {
  final TaskItemFragment fragment;
  final String taskId;

  CplDetailsClickListener(TaskItemFragment taskItemFragment, String taskId) {
    fragment = taskItemFragment;
    this.taskId = taskId;
  }

  @Override
  public void onClick(View view) {
    ScreenshotCPLTaskDetailsActivity.startTaskDetails(fragment.getContext(), taskId);
  }
}
