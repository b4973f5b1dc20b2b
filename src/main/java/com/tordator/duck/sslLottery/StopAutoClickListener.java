/*
 * On each click, builds and shows a fresh two-button BaseDialog over the senior auto-setting
 * activity.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;
import com.tordator.duck.R;

class StopAutoClickListener implements View.OnClickListener {

    final SslLotteryAutoSettingSeniorActivity activity;

    StopAutoClickListener(SslLotteryAutoSettingSeniorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setConfirmButtonBackground(R.drawable.base_gradient_circle_orange);
        dialog.setTitleText("是否立即停止自动参与？");
        dialog.setSubTitle("退出后程序将不再运行");
        // The cancel slot carries StopAutoConfirmListener2 and the confirm slot only dismisses, so
        // the orange confirm background set above sits on the dismiss button.
        dialog.setCancelButton("立即停止", new StopAutoConfirmListener2(this, dialog));
        dialog.setConfirmButton("再想想", new DismissDialogListener(this, dialog));
        dialog.show();
    }
}
