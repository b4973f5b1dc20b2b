/*
 * Closes the give-up confirmation dialog when the user picks continue, leaving the task as it was;
 * only the dialog field is acted on.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;

import com.ff.common.SimpleDialog;

class ContinueDismissListener implements View.OnClickListener {
  final GiveUpPromptListener giveUpPrompt;
  final SimpleDialog         dialog;

  ContinueDismissListener(GiveUpPromptListener giveUpPrompt, SimpleDialog dialog) {
    this.giveUpPrompt = giveUpPrompt;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
