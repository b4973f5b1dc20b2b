/*
 * Dialog button handler that reports a sign-up-next event only when the period has a next round.
 * It then always forwards the click to the given AdListener and dismisses the dialog.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.AdListener;
import com.ff.common.http.EventReporter;

import java.util.HashMap;

final class JoinDialogClickListener implements View.OnClickListener
{
    final GoldRacePeriodBean period;
    final AdListener callback;
    final AlertDialog  dialog;

    JoinDialogClickListener(GoldRacePeriodBean item, AdListener e, AlertDialog dialog)
    {
        this.period = item;
        this.callback = e;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (period.haveNext)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "click_报名下场");
            EventReporter.report("gold_race", map);
        }
        // The callback runs before dismiss. With a GoldRaceJoinCallback, this means the page
        // switch and engage click happen while the dialog is still open.
        callback.onClick();
        dialog.dismiss();
    }
}
