/*
 * Cancels the held dialog on any touch event reaching the view.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class MyAccountTouchListener implements View.OnTouchListener {
    final MyAccountActivity activity;
    final AlertDialog dialog;

    MyAccountTouchListener(MyAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.cancel();
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
