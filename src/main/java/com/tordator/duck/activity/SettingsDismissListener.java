/*
 * Dismisses the settings dialog it was built with, leaving the activity and user data as they are.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class SettingsDismissListener implements View.OnClickListener {
    final SettingsActivity activity;
    final AlertDialog dialog;

    SettingsDismissListener(SettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
