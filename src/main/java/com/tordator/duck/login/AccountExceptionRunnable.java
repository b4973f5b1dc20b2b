/*
 * Builds and shows the account-exception dialog, posted to the main handler by
 * LoginV2Activity.showAccountExceptionDialog. The dialog is an inflated custom view: its appeal
 * button passes the stored mobile value to AppealClickListener, and its exit button only closes
 * the dialog.
 */
package com.tordator.duck.login;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.tordator.duck.R;

class AccountExceptionRunnable
    implements Runnable
{

    final LoginV2Activity activity;
    final Context context;
    final String mobile;

    @Override
    public void run()
    {
        try
        {
            View view = View.inflate(context, R.layout.show_account_exception_dialog,null);
            AlertDialog dialog = (new android.app.AlertDialog.Builder(context)).create();
            view.findViewById(R.id.i_know_tv).setOnClickListener(new AppealClickListener(this,dialog));
            view.findViewById(R.id.exit).setOnClickListener(new CloseDialogListener(this,dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The content view is set after show() so that the custom view replaces the content
            // AlertDialog installs when it is first shown.
            dialog.setContentView(view);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    AccountExceptionRunnable(LoginV2Activity loginv2activity, Context context1, String mobile)
    {
        super();
        activity = loginv2activity;
        context = context1;
        this.mobile = mobile;
    }
}
