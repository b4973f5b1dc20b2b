/*
 * Click listener that holds only an AlertDialog and dismisses it on every click of the view it is
 * registered on.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener
{
    final AlertDialog dialog;

    DialogDismissClickListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
