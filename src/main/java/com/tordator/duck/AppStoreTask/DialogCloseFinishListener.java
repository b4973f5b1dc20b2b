/*
 * Dismisses an alert dialog and then finishes the activity, so the dialog window closes before its
 * owning activity goes away.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class DialogCloseFinishListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AlertDialog          dialog;

  DialogCloseFinishListener(AppStoreTaskActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
