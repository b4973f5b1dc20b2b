/*
 * Shows a withdrawal result on the handler's thread. On success it reloads the page without a
 * loading view and shows a toast with the reward from the returned DialogBean; otherwise it shows
 * the server message as a toast.
 */
package com.tordator.duck.section_middle;

import com.ff.common.ToastUtils;
import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class WithdrawSuccessRunnable implements Runnable {
    final WithdrawRunnable parent;
    final ApiResponse respBean;

    WithdrawSuccessRunnable(WithdrawRunnable withdrawRunnable, ApiResponse respBean) {
        this.parent = withdrawRunnable;
        this.respBean = respBean;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        // A destroyed activity also takes the else path, even when the call succeeded.
        if (respBean.isSuccess() && !CommonUtil.isActivityDestroyed(this.parent.owner.activity)) {
            this.parent.owner.loadData(false);
            ToastUtils.showLong("恭喜您成功提现" + ((DialogBean) respBean.getResult()).reward);
        } else {
            ToastUtils.showLong(respBean.getMsg());
        }
    }
}
