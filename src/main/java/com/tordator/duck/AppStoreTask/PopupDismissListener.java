/*
 * Popup menu entry that closes the popup and does nothing else; the activity reference is held
 * with it.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final PopupWindow          popup;

  PopupDismissListener(AppStoreTaskActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
