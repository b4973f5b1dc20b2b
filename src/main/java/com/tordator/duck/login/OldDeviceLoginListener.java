/*
 * Confirm-button handler of the dialog LoginResultRunnable shows for code 401. It starts
 * ChangeDeviceActivity from the login activity held by the parent runnable, then dismisses the
 * dialog.
 */
package com.tordator.duck.login;

import android.content.Intent;
import android.view.View;

import com.ff.common.BaseDialog;
import com.tordator.duck.change_device.ChangeDeviceActivity;

class OldDeviceLoginListener
    implements android.view.View.OnClickListener
{

    final BaseDialog dialog;
    final LoginResultRunnable parent;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(parent.activity,ChangeDeviceActivity.class);
        parent.activity.startActivity(intent);
        dialog.dismiss();
    }

    OldDeviceLoginListener(LoginResultRunnable loginresultrunnable, BaseDialog baseDialog)
    {
        super();
        parent = loginresultrunnable;
        dialog = baseDialog;
    }
}
