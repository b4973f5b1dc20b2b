/*
 * Click handler attached by ConfirmCountDownCallback.onFinish. It passes the clicked view to the
 * callback's listener when that listener is non-null, then dismisses the callback's dialog.
 */
package com.tordator.duck.customerview;

import android.view.View;

class ConfirmClickWrapper implements View.OnClickListener {
    final ConfirmCountDownCallback callback;

    ConfirmClickWrapper(ConfirmCountDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.listener != null) {
            callback.listener.onClick(view);
        }
        callback.dialog.dismiss();
    }
}
