/*
 * Exit-button handler of the account-exception dialog built by AccountExceptionRunnable; a click
 * just dismisses that dialog without starting anything.
 */
package com.tordator.duck.login;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener
    implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final AccountExceptionRunnable parent;

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    CloseDialogListener(AccountExceptionRunnable hook, AlertDialog alertdialog)
    {
        super();
        parent = hook;
        dialog = alertdialog;
    }
}
