/*
 * Logs the user out: closes the dialog, clears stored user info, opens Welcome and finishes the
 * settings screen.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ff.common.model.UserInfo;

class SettingsLogoutListener implements View.OnClickListener {
    final SettingsActivity activity;
    final AlertDialog dialog;

    SettingsLogoutListener(SettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UserInfo.clearUserInfo();
        activity.startActivity(new Intent(activity, Welcome.class));
        // The caller receives this result code in onActivityResult once settings finishes.
        activity.setResult(20150929);
        activity.finish();
    }
}
