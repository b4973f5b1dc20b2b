/*
 * Dismiss listener for a race dialog: however the dialog closes, it lets the race activity decide
 * whether to switch the pager page.
 */
package com.tordator.duck.gold_race;

import android.content.DialogInterface;

class GoldRaceDialogDismissListener implements DialogInterface.OnDismissListener
{
    final GoldRaceActivity activity;

    GoldRaceDialogDismissListener(GoldRaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.maybeAutoSwitchPage();
    }
}
