/*
 * Click listener that only shows a long toast telling the user to do step one first.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

import com.ff.common.ToastUtils;

class StepOneHintListener implements View.OnClickListener {
  final TaskClickListener taskListener;

  StepOneHintListener(TaskClickListener taskListener) {
    this.taskListener = taskListener;
  }

  @Override
  public void onClick(View view) {
    ToastUtils.showLong("请先操作步骤一");
  }
}
