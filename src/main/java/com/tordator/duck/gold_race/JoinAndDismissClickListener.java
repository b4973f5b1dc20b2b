/*
 * Dialog button handler. If the period has a next round, it switches the pager to the matching
 * panel, clicks that panel's engage button and reports a sign-up-next event. In every case it then
 * dismisses the dialog.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class JoinAndDismissClickListener implements View.OnClickListener
{
    final GoldRaceActivity  activity;
    final GoldRacePeriodBean period;
    final AlertDialog dialog;

    JoinAndDismissClickListener(GoldRaceActivity activity, GoldRacePeriodBean period, AlertDialog dialog)
    {
        this.activity = activity;
        this.period = period;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (period.haveNext)
        {
            // Same routing as GoldRaceJoinCallback: type 1 selects page 0 and the first panel, and
            // any other type selects page 1 and the second panel.
            if (period.isType1())
            {
                activity.pager.setCurrentItem(0);
                activity.firstPanel.engageButton.performClick();
            }
            else
            {
                activity.pager.setCurrentItem(1);
                activity.secondPanel.engageButton.performClick();
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "click_报名下场");
            EventReporter.report("gold_race", map);
        }

        // This sits outside the if, so the dialog closes even when there is no next round.
        dialog.dismiss();
    }
}
