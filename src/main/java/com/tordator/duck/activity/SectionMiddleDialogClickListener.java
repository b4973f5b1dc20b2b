/*
 * Dialog button handler on the main tab screen that opens SectionMiddleActivity and then dismisses
 * the dialog.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.section_middle.SectionMiddleActivity;

class SectionMiddleDialogClickListener implements View.OnClickListener {
    final MainTabActivity mainTabActivity;
    final Activity activity;
    final AlertDialog dialog;

    SectionMiddleDialogClickListener(MainTabActivity mainTabActivity, Activity activity, AlertDialog dialog) {
        this.mainTabActivity = mainTabActivity;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The launch uses the separately passed activity as its context, not mainTabActivity.
        SectionMiddleActivity.start(activity);
        dialog.dismiss();
    }
}
