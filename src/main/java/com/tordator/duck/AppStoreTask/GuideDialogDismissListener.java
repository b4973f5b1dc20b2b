/*
 * Closes the guide dialog when its confirm button is clicked; the guide listener reference is held
 * but the click only dismisses.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class GuideDialogDismissListener implements View.OnClickListener {
  final GuideDialogListener guideListener;
  final AlertDialog         dialog;

  GuideDialogDismissListener(GuideDialogListener guideListener, AlertDialog dialog) {
    this.guideListener = guideListener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
