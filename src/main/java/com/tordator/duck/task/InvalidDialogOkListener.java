/*
 * OK handler for TaskItemFragment2's invalid-task dialog: dismisses that AlertDialog, then calls
 * the fragment's returnToManage.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.view.View;

class InvalidDialogOkListener implements View.OnClickListener {
  final TaskItemFragment2 fragment;
  final AlertDialog dialog;

  InvalidDialogOkListener(TaskItemFragment2 fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    fragment.returnToManage();
  }
}
