/*
 * Holds five strings captured when the dialog was built. On click it dismisses the dialog, then
 * passes the strings in the same order to the presenter's submitForm.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotShareClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final AlertDialog dialog;
    final String textOne;
    final String textTwo;
    final String textThree;
    final String textFour;
    final String textFive;

    /**
     * The strings are fixed at construction, so later edits to the dialog's inputs are not
     * submitted.
     */
    ScreenshotShareClickListener(ScreenshotTaskDetailsActivity activity, AlertDialog alertDialog, String one
            , String two, String three, String four, String five) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.textOne = one;
        this.textTwo = two;
        this.textThree = three;
        this.textFour = four;
        this.textFive = five;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.presenter.submitForm(textOne, textTwo, textThree, textFour, textFive);
    }
}
