/*
 * Checks the phone number typed into a dialog. When the length is right, it closes that dialog and
 * opens a confirmation dialog for the number.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ff.common.ToastUtils;

class ScreenshotPhoneInputListener implements View.OnClickListener{

    final ScreenshotCPLTaskDetailsActivity activity;
    final EditText input;
    final AlertDialog dialog;

    ScreenshotPhoneInputListener(ScreenshotCPLTaskDetailsActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phone = input.getText().toString();
        // Only the length is checked, counting every character: an 11-character entry passes,
        // while 10 characters show a toast and leave the dialog open for correction.
        if (phone.length() == 11){
            dialog.dismiss();
            activity.showConfirmPhoneDialog(phone);
        } else {
            ToastUtils.showLong("请正确输入手机号码");
        }
    }
}
