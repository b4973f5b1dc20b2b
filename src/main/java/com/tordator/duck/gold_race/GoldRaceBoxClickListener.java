/*
 * Dialog button on the race screen that opens the gold box screen and then dismisses the dialog it
 * was built with.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.gold_box.GoldBoxActivity;

class GoldRaceBoxClickListener implements View.OnClickListener {

    final GoldRaceActivity activity;
    final AlertDialog dialog;

    GoldRaceBoxClickListener(GoldRaceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new screen is started before the dialog closes; both use the stored references.
        GoldBoxActivity.start(activity);
        dialog.dismiss();
    }
}
