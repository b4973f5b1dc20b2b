/*
 * Handles the exit control of the handler's dialogs by dismissing the dialog only, so nothing is
 * downloaded or uninstalled and the screen stays.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
  final AppStoreTaskHandler handler;
  final AlertDialog         dialog;

  DialogDismissClickListener(AppStoreTaskHandler handler, AlertDialog dialog) {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
