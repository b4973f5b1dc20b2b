/*
 * Click listener installed by CloseCountDownCallback.onFinish; it reads the dialog through that
 * callback and dismisses it, running nothing else.
 */
package com.tordator.duck.customerview;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final CloseCountDownCallback callback;

    CloseDialogClickListener(CloseCountDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.dialog.dismiss();
    }
}
