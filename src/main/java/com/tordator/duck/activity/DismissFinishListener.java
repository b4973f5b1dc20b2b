/*
 * Button click listener that dismisses the SimpleDialog and then finishes the screenshot task
 * details activity, closing both with one tap.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.SimpleDialog;

class DismissFinishListener implements View.OnClickListener{
    final ScreenshotTaskDetailsActivity activity;
    final SimpleDialog dialog;

    DismissFinishListener(ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity, SimpleDialog simpleDialog) {
        this.activity = screenshotTaskDetailsActivity;
        this.dialog = simpleDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so its window is gone before the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
