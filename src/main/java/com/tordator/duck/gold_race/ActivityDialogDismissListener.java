/*
 * Click handler that closes its AlertDialog whenever the view it is attached to is clicked, and
 * keeps a reference to the race activity that created it.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

class ActivityDialogDismissListener implements View.OnClickListener
{
    final GoldRaceActivity activity;
    final AlertDialog dialog;

    ActivityDialogDismissListener(GoldRaceActivity activity, AlertDialog dialog)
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
