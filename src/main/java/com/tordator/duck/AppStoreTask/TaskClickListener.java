/*
 * Handles the step two button: depending on the bean's state it rewires the button, runs the
 * target app or shows a toast.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class TaskClickListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AppStoreTaskBean     bean;

  TaskClickListener(AppStoreTaskActivity activity, AppStoreTaskBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onClick(View v) {
    // Step two only runs the target app once step one left it installed
    if (bean.isNormalStatus()) {
      // In normal status the button gets a listener that only reminds about step one, so the app
      // is not run here.
      activity.step2Button.setOnClickListener(new StepOneHintListener(this));
    } else if (bean.needUninstall) {
      activity.step2Button.setOnClickListener(new StepOneReminderListener(this));
    } else if (CommonUtil.isAppInstalled(bean.need_run_package_name)) {
      activity.step2Button.setSelected(true);
      activity.runTargetApp(bean);
    } else {
      ToastUtils.showLong("请先操作步骤一");
    }
  }
}
