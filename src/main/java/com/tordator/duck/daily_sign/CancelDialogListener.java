/*
 * Dismisses the close-reminder confirmation dialog from its cancel button, leaving the reminder
 * setting and the calendar reminder unchanged.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.ff.common.BaseDialog;

class CancelDialogListener implements View.OnClickListener {
    final DailySignToggleListener parent;
    final BaseDialog dialog;

    CancelDialogListener(DailySignToggleListener toggle, BaseDialog baseDialog) {
        parent = toggle;
        dialog = baseDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
