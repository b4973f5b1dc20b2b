/*
 * Finishes a withdraw submit on the main thread. It dismisses the LoadingHelper shown by
 * submitWithdraw, then opens the result dialog or reports the failure to the activity.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.ff.common.model.UserInfo;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.activity.TransferOutToWXActivity;

class TransferOutResultRunnable implements Runnable {
    final TransferOutRequestRunnable parent;
    final ApiResponse response;

    TransferOutResultRunnable(TransferOutRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // 关闭加载动画
        LoadingHelper.dismiss();
        // resultBean is read only on success, so a failed response never touches it.
        if (this.response.isSuccess()) {
            // 兼容不需要审核的情况
            if (!parent.presenter.model.resultBean.needExamine) {
                // The name entered on the activity is stored as the user's transfer account.
                UserInfo.getUserInfo().setWXTransferOutAccount(parent.presenter.activity.getName());
            }
            // The result dialog opens on every success, with or without review, using the amount and
            // result bean.
            TransferOutToWXActivity.showWithdrawResultDialog(
                    parent.presenter.activity,
                    parent.presenter.activity.getAmountCny(),
                    parent.presenter.model.resultBean);
        } else {
            // Code "250" selects the password prompt: "250" passes true, and any other code,
            // including null, passes false. The response message is passed in both cases.
            boolean isPasswordError = "250".equals(this.response.getCode());
            parent.presenter.activity.showPasswordPromptOrToast(isPasswordError, this.response.getMsg());
        }
    }
}
