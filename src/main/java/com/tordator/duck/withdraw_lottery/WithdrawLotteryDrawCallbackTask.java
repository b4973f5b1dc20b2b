/*
 * Runs on the host handler after a lottery draw request finishes. It hides the loading indicator,
 * then either hands the draw result to the listener or shows the response message as a toast.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class WithdrawLotteryDrawCallbackTask implements Runnable {
    final WithdrawLotteryDrawLoadTask loader;
    final ApiResponse response;

    WithdrawLotteryDrawCallbackTask(WithdrawLotteryDrawLoadTask loader, ApiResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        // Both checks must pass. A successful response that arrives after the activity is
        // destroyed also falls to the toast branch.
        if (response.isSuccess() && !CommonUtil.isActivityDestroyed(loader.presenter.activity)) {
            loader.listener.onReward(response.getResult());
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
