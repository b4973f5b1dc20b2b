/*
 * Asks for confirmation in a BaseDialog before the task on the screenshot task details screen is
 * abandoned; the popup window that offered this option is closed.
 */
package com.tordator.duck.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.ff.common.BaseDialog;

class AbandonTaskClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final PopupWindow popupWindow;

    AbandonTaskClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The dialog takes the activity as its context, not the popup. Each button listener gets
        // this listener and the dialog, which gives it the activity field and the dialog.
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setSubTitle("确定放弃该任务？");
        dialog.setConfirmButton("继续任务", new TaskDialogDismissClickListener(this,dialog));
        dialog.setCancelButton("放弃", new ScreenshotTaskConfirmClickListener(this, dialog));
        dialog.show();
        // The popup is dismissed only after show(), so only the dialog remains on screen.
        popupWindow.dismiss();
    }
}
