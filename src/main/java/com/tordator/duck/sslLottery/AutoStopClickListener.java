/*
 * Asks for confirmation before stopping auto participation, building a new dialog on every click.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;
import com.tordator.duck.R;

class AutoStopClickListener implements View.OnClickListener {

    final SslLotteryAutoSettingActivity activity;

    AutoStopClickListener(SslLotteryAutoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setConfirmButtonBackground(R.drawable.base_gradient_circle_orange);
        dialog.setTitleText("是否立即停止自动参与？");
        dialog.setSubTitle("退出后程序将不再运行");
        // The cancel-slot button runs StopAutoConfirmListener and the confirm-slot button runs
        // DismissClickListener. Both receive the dialog so they can close it.
        dialog.setCancelButton("立即停止", new StopAutoConfirmListener(this, dialog));
        dialog.setConfirmButton("再想想", new DismissClickListener(this, dialog));
        dialog.show();
    }
}
