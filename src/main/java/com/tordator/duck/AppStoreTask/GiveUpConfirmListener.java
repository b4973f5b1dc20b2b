/*
 * Give-up button of the confirmation dialog: asks the presenter to abandon the task, then closes
 * the dialog.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

import com.ff.common.SimpleDialog;

class GiveUpConfirmListener implements View.OnClickListener {
  final GiveUpPromptListener giveUpPrompt;
  final SimpleDialog         dialog;

  GiveUpConfirmListener(GiveUpPromptListener giveUpPrompt, SimpleDialog dialog) {
    this.giveUpPrompt = giveUpPrompt;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The task id is read from the activity through getTaskIdExtra before the dialog is dismissed.
    giveUpPrompt.activity.taskPresenter.giveUpTask(giveUpPrompt.activity.getTaskIdExtra());
    dialog.dismiss();
  }
}
