/*
 * Shows the app store guide dialog from the popup menu, built from the app_store_guide_dialog
 * layout with one confirm button that closes it.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.tordator.duck.R;

class GuideDialogListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final PopupWindow          popup;

  GuideDialogListener(AppStoreTaskActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    View        customView = View.inflate(activity, R.layout.app_store_guide_dialog, null);
    AlertDialog dialog     = new AlertDialog.Builder(activity).create();
    View        button     = customView.findViewById(R.id.btn_confirm);

    button.setOnClickListener(new GuideDialogDismissListener(this, dialog));

    // The custom view is set after show because the AlertDialog installs its own layout on first
    // show and would replace it.
    dialog.show();
    dialog.setContentView(customView);
    // The popup is closed once the dialog is up.
    popup.dismiss();
  }
}
