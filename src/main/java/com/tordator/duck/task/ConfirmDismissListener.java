/*
 * Click handler for TaskItemFragment2's uninstall dialog: closes the dialog first, then calls the
 * fragment's returnToManage.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.SimpleDialog;

class ConfirmDismissListener implements View.OnClickListener {
  final TaskItemFragment2 fragment;
  final SimpleDialog dialog;

  ConfirmDismissListener(TaskItemFragment2 fragment, SimpleDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    fragment.returnToManage();
  }
}
