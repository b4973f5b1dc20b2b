/*
 * Dismiss listener that sets the activity's redPackageDialog field back to null, so the activity
 * no longer keeps a dialog that has closed.
 */
package com.tordator.duck.section_middle;

import android.content.DialogInterface;

class ClearActivityDialogListener implements DialogInterface.OnDismissListener {
    final SectionMiddleActivity activity;

    ClearActivityDialogListener(SectionMiddleActivity sectionMiddleActivity) {
        this.activity = sectionMiddleActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.redPackageDialog = null;
    }
}
