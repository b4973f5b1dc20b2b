/*
 * Background step of TaskItemFragment2.loadTask. It calls TaskCheckService.checkQtyAndExpire with
 * the task id and posts a ReportResultRunnable carrying the returned Bundle to the main handler.
 */
package com.tordator.duck.task;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.TaskCheckService;

class LoadTaskRunnable implements Runnable {
  final TaskItemFragment2 fragment;

  LoadTaskRunnable(TaskItemFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Bundle bundle = TaskCheckService.checkQtyAndExpire(fragment.getTaskItem().id);
    MyApp.mainHandler.post(new ReportResultRunnable(this, bundle));
  }
}
