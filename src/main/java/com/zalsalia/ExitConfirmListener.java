/*
 * Confirm handler for the exit prompt. It closes the prompt and then the listener's ad dialog,
 * without calling the ad callback.
 */
package com.zalsalia;

import android.view.View;

import com.ff.common.BaseDialog;

class ExitConfirmListener implements View.OnClickListener {

    private final AdMobileAdListener listener;
    private final BaseDialog dialog;

    ExitConfirmListener(AdMobileAdListener listener, BaseDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.dialog.dismiss();
    }
}
