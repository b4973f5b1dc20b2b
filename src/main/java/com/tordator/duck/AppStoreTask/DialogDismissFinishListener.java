/*
 * Dismisses the given alert dialog, then finishes the activity; the dialog goes first so it is not
 * left attached to a finishing activity.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissFinishListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AlertDialog          dialog;

  DialogDismissFinishListener(AppStoreTaskActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
