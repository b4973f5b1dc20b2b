/*
 * Handles the resubmit button of the dialog built by LoginV2Activity.showAuditFailDialog. It
 * starts ChangeDeviceActivity from the login activity and then dismisses the dialog, so the new
 * screen opens before the dialog goes away.
 */
package com.tordator.duck.login;

import android.content.Intent;
import android.view.View;

import com.ff.common.BaseDialog;
import com.tordator.duck.change_device.ChangeDeviceActivity;

class ChangeDeviceClickListener
    implements android.view.View.OnClickListener
{

    final BaseDialog dialog;
    final LoginV2Activity activity;

    @Override
    public void onClick(View v)
    {
        activity.startActivity(new Intent(activity,ChangeDeviceActivity.class));
        dialog.dismiss();
    }

    ChangeDeviceClickListener(LoginV2Activity loginv2activity, BaseDialog baseDialog)
    {
        super();
        activity = loginv2activity;
        dialog = baseDialog;
    }
}
