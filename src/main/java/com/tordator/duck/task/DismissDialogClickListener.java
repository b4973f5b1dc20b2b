/*
 * Only dismisses the given dialog on click, with no further effect on the owning fragment.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final AlertDialog dialog;

    DismissDialogClickListener(TaskItemFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
