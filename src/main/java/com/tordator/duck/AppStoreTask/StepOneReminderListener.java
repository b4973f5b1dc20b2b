/*
 * Click listener that only shows a long toast asking the user to finish step one first.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

import com.ff.common.ToastUtils;

class StepOneReminderListener implements View.OnClickListener {
  final TaskClickListener taskListener;

  StepOneReminderListener(TaskClickListener taskListener) {
    this.taskListener = taskListener;
  }

  @Override
  public void onClick(View v) {
    ToastUtils.showLong("请先操作步骤一");
  }
}
