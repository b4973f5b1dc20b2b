/*
 * Dismisses the stored AlertDialog on every click of the view it is registered on, and holds the
 * owning race activity as a field beside it.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

class ActivityDialogCloseListener implements View.OnClickListener
{
    final GoldRaceActivity activity;
    final AlertDialog dialog;

    ActivityDialogCloseListener(GoldRaceActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
