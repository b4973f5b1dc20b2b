/*
 * Handler for the cancel slot of StopAutoClickListener's dialog: runs load() on the activity's
 * settingPresenter, then dismisses the dialog.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;

class StopAutoConfirmListener2 implements View.OnClickListener {

    final StopAutoClickListener owner;

    final BaseDialog dialog;

    StopAutoConfirmListener2(StopAutoClickListener owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // load() is called before dismiss(), while the dialog is still showing.
        owner.activity.settingPresenter.load();
        dialog.dismiss();
    }
}
