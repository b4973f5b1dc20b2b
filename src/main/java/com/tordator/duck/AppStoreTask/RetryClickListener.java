/*
 * Closes the failure dialog and retries step two by simulating a click on its button.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AlertDialog          dialog;

  RetryClickListener(AppStoreTaskActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // performClick runs whatever listener step two currently has, so the retry follows its present
    // state.
    activity.step2Button.performClick();
  }
}
