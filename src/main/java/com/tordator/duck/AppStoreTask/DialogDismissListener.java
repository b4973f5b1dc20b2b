/*
 * Dismisses the given alert dialog and nothing else; the activity reference is stored but the
 * click neither finishes nor changes it.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AlertDialog          dialog;

  DialogDismissListener(AppStoreTaskActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
