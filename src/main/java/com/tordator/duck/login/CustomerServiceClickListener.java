/*
 * Handles the contact button of the audit-failed dialog. It opens customer service through
 * CustomerServiceLauncher for the login activity, then dismisses the dialog the listener was built
 * with.
 */
package com.tordator.duck.login;

import android.view.View;

import com.ff.common.BaseDialog;
import com.ff.common.customer_service.CustomerServiceLauncher;

class CustomerServiceClickListener
    implements android.view.View.OnClickListener
{

    final BaseDialog dialog;
    final LoginV2Activity activity;

    @Override
    public void onClick(View v)
    {
        CustomerServiceLauncher.start(activity);
        dialog.dismiss();
    }

    CustomerServiceClickListener(LoginV2Activity loginv2activity, BaseDialog baseDialog)
    {
        super();
        activity = loginv2activity;
        dialog = baseDialog;
    }
}
