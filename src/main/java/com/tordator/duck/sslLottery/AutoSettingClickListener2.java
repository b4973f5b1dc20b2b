/*
 * Confirm-button handler for the auto-participation dialog: it opens the senior or normal
 * auto-setting screen from the controller's activity, then dismisses the dialog.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;

class AutoSettingClickListener2 implements View.OnClickListener {

    AutoSettingClickListener2(ResultHandlerRunnable host, BaseDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    final ResultHandlerRunnable host;
    final BaseDialog dialog;


    @Override
    public void onClick(View v) {
        // The tab is read at click time, not when the dialog was built.
        if (host.host.controller.isSenior()) {
            SslLotteryAutoSettingSeniorActivity.start(host.host.controller.activity);
        } else {
            SslLotteryAutoSettingActivity.start(host.host.controller.activity);
        }

        dialog.dismiss();
    }
}
