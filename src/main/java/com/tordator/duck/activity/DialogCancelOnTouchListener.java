/*
 * Cancels the given dialog on any touch of the view it is attached to; FeedbackActivity attaches
 * it to the dialog's view_none area.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class DialogCancelOnTouchListener implements View.OnTouchListener {

    final FeedbackActivity activity;
    final AlertDialog dialog;
    DialogCancelOnTouchListener(FeedbackActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 取消
        dialog.cancel();
        // Returning false leaves the touch unconsumed, so it still reaches the view's other
        // handlers after cancel().
        return false;
    }
}
