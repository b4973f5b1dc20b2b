/*
 * Cancel-button handler of the dialog that LoginResultRunnable shows for code 401; a click simply
 * dismisses the dialog and leaves the user on the login screen.
 */
package com.tordator.duck.login;

import android.view.View;

import com.ff.common.BaseDialog;

class DismissListener
    implements android.view.View.OnClickListener
{

    final BaseDialog dialog;
    final LoginResultRunnable parent;

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    DismissListener(LoginResultRunnable loginresultrunnable, BaseDialog baseDialog)
    {
        super();
        parent = loginresultrunnable;
        dialog = baseDialog;
    }
}
