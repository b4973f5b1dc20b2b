/*
 * Opens a confirmation dialog from the popup menu asking whether to give up the task. Its two
 * buttons get listeners that reference this prompt, which reach the activity through it.
 */
package com.tordator.duck.AppStoreTask;

import android.view.View;
import android.widget.PopupWindow;

import com.ff.common.SimpleDialog;

class GiveUpPromptListener implements View.OnClickListener {

  final AppStoreTaskActivity activity;
  final PopupWindow          popup;

  GiveUpPromptListener(AppStoreTaskActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    SimpleDialog dialog = new SimpleDialog(activity);
    dialog.setSubTitle("确定放弃该任务？");
    // The confirm button is the one that keeps the task going; giving up sits on the cancel
    // button.
    dialog.setConfirmButton("继续任务", new ContinueDismissListener(this, dialog));
    dialog.setCancelButton("放弃", new GiveUpConfirmListener(this, dialog));
    dialog.show();
    // The popup closes after the dialog is shown, so the menu does not stay open behind it.
    popup.dismiss();
  }
}
