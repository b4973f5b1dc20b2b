/*
 * Cancel handler for the exit prompt. It only closes the prompt, so the ad dialog stays open and
 * the user can still click the ad.
 */
package com.zalsalia;

import android.view.View;

import com.ff.common.BaseDialog;

class CancelClickListener implements View.OnClickListener {
    private final AdMobileAdListener listener;
    private final BaseDialog dialog;

    CancelClickListener(final AdMobileAdListener listener, final BaseDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(
            final View view
    ) {
        this.dialog.dismiss();
    }
}
