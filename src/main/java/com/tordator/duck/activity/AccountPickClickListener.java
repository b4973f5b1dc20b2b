/*
 * Confirms a choice in the sex wheel dialog: it reads the selected entry from items, applies it
 * through updateSex, cancels the dialog and passes the same string to uploadBirthday.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class AccountPickClickListener implements View.OnClickListener {
    final MyAccountActivity activity;
    final String[] items;
    final AlertDialog dialog;

    AccountPickClickListener(MyAccountActivity activity, String[] items, AlertDialog dialog) {
        this.activity=activity;
        this.items=items;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The wheel's current index must fall inside items, or this throws
        // ArrayIndexOutOfBoundsException.
        String item = items[activity.sexWheel.getCurrentItem()];
        activity.updateSex(item);
        dialog.cancel();
        activity.uploadBirthday(item);
    }
}
