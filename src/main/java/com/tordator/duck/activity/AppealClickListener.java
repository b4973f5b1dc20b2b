/*
 * Click handler for a dialog built by AccountExceptionDialogTask: it dismisses the dialog, then
 * opens AccountAppealActivity from the owner's activity, passing the owner's message under the
 * "mobile" extra key.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class AppealClickListener implements View.OnClickListener {
    final AccountExceptionDialogTask owner;
    final AlertDialog dialog;

    AppealClickListener(AccountExceptionDialogTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent appealIntent = new Intent(owner.context, AccountAppealActivity.class);
        appealIntent.putExtra("mobile", owner.message);
        owner.activity.startActivity(appealIntent);
    }
}
