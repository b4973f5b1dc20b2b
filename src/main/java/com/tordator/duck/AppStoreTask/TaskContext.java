/*
 * Confirm handler that takes the activity and its dialog. Dismisses the dialog before asking the
 * presenter to upload, so the presenter's progress shows on the bare screen.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button of the "submit screenshots?" dialog: closes it and uploads the picked images.
 */
class TaskContext implements View.OnClickListener {
    final AppStoreTaskActivity activity;
    final AlertDialog dialog;

    TaskContext(AppStoreTaskActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The path map is read at click time, so it holds whatever was picked when the user
        // confirmed.
        activity.taskPresenter.submitScreenshots(activity.getUploadedPathMap());
    }
}
