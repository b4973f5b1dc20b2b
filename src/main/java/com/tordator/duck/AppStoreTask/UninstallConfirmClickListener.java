/*
 * Confirm handler that reads the package from the handler's bean and launches the system uninstall
 * flow from the handler's activity.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Confirm of the "uninstall first" prompt: closes it and opens the system uninstall screen for the
 * app the task needs reinstalled.
 */
class UninstallConfirmClickListener implements View.OnClickListener {
  final AppStoreTaskHandler handler;
  final AlertDialog         dialog;

  UninstallConfirmClickListener(AppStoreTaskHandler handler, AlertDialog dialog) {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // ACTION_DELETE with a package: URI asks the system to uninstall that package; the user still
    // confirms on the system screen.
    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + handler.bean.need_run_package_name));
    handler.activity.startActivity(intent);
  }
}
