/*
 * Confirm-button handler for PauseDownloadGuard's dialog; it only dismisses that dialog and makes
 * no call on the download task or the guard.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.SimpleDialog;

class ContinueEarnListener implements View.OnClickListener {
  final PauseDownloadGuard owner;
  final SimpleDialog dialog;

  ContinueEarnListener(PauseDownloadGuard guard, SimpleDialog dialog) {
    owner = guard;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
