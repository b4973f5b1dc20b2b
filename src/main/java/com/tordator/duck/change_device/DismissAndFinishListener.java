/*
 * Click handler that dismisses the given dialog first and then finishes the change-device
 * activity, so one tap closes both the dialog and the screen.
 */
package com.tordator.duck.change_device;

import android.view.View;

import com.ff.common.BaseDialog;

class DismissAndFinishListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;
    final BaseDialog dialog;

    DismissAndFinishListener(ChangeDeviceActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
