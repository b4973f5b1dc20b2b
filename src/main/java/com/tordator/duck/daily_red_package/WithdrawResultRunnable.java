/*
 * Runs on the main thread: hides the loading overlay, then either shows a RewardDialog whose root
 * tap runs WithdrawClickListener, or toasts the server message on failure.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;

class WithdrawResultRunnable implements Runnable {
    final WithdrawRequestRunnable owner;
    final ApiResponse response;
    final TransferOutToWXResultBean rewardBean;

    WithdrawResultRunnable(WithdrawRequestRunnable owner, ApiResponse response, TransferOutToWXResultBean rewardBean) {
        this.owner = owner;
        this.response = response;
        this.rewardBean = rewardBean;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        // The overlay is dismissed before branching, so it never stays up after either outcome.
        if (response.isSuccess()) {
            RewardDialog dialog = new RewardDialog(owner.owner.activity);
            dialog.setClickListener(new WithdrawClickListener(this, dialog));
            dialog.show();
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
