/*
 * Handles the appeal button of the account-exception dialog. It closes the dialog, then starts
 * AccountAppealActivity from the login activity with the parent runnable's mobile value as the
 * "mobile" extra.
 */
package com.tordator.duck.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.tordator.duck.activity.AccountAppealActivity;

class AppealClickListener
    implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final AccountExceptionRunnable parent;

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        Intent intent = new Intent(parent.context,AccountAppealActivity.class);
        intent.putExtra("mobile",parent.mobile);
        parent.activity.startActivity(intent);
    }

    AppealClickListener(AccountExceptionRunnable hook, AlertDialog alertdialog)
    {
        super();
        parent = hook;
        dialog = alertdialog;
    }
}
