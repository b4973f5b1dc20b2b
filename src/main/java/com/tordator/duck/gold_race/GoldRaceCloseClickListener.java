/*
 * Close button handler for a race dialog. A click only dismisses the dialog it was built with and
 * has no other effect.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

class GoldRaceCloseClickListener implements View.OnClickListener {

    final GoldRaceActivity activity;
    final AlertDialog dialog;

    GoldRaceCloseClickListener(GoldRaceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
