/*
 * Main-thread half of TaskItemFragment2.loadTask: hides the fetching dialog, then passes the
 * check-result Bundle to handleResponse.
 */
package com.tordator.duck.task;

import android.os.Bundle;

class ReportResultRunnable implements Runnable {
  final LoadTaskRunnable owner;
  final Bundle bundle;

  ReportResultRunnable(LoadTaskRunnable loadTaskRunnable, Bundle bundle) {
    owner = loadTaskRunnable;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    try {
      // Any Throwable from either call is swallowed silently.
      owner.fragment.dismissFetchingDialog();
      owner.fragment.handleResponse(bundle);
    } catch (Throwable e) {
    }
  }
}
