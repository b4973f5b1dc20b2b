/*
 * Cancels the shared update dialog, which fires UpdateCancelListener; any exception, such as a
 * null dialog, is swallowed.
 */
package com.tordator.duck.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        try {
            UpdateDialogHelper.dialog.cancel();
        } catch (Exception e) {

        }
    }
}
