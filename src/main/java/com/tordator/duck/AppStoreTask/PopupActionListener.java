/*
 * Popup menu entry that opens the contact-official dialog through the activity's static helper,
 * then closes the popup it was picked from.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final PopupWindow          popup;

  PopupActionListener(AppStoreTaskActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    AppStoreTaskActivity.showContactOfficialDialog(activity);
    popup.dismiss();
  }
}
