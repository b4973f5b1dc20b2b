/*
 * Click handler for a confirmation dialog. It captures the form values when it is built. On click
 * it dismisses the dialog and passes those same values to the presenter's upload, so edits made
 * after the dialog opened are not sent.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.view.View;

class SubmitReasonListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;
    final AlertDialog dialog;
    final String nickname;
    final String phone;
    final String userId;
    final String reason;

    SubmitReasonListener(ChangeDeviceActivity activity, AlertDialog dialog,
                         String nickname, String phone, String userId, String reason) {
        this.activity = activity;
        this.dialog = dialog;
        this.nickname = nickname;
        this.phone = phone;
        this.userId = userId;
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.presenter.uploadChangeDevice(nickname, phone, userId, reason);
    }
}
