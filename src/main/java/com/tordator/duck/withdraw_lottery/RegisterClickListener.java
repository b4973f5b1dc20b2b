/*
 * Handles the submit button once the balance meets the threshold: each click shows the same long
 * toast and the screen stays open.
 */
package com.tordator.duck.withdraw_lottery;

import android.view.View;

import com.ff.common.ToastUtils;

class RegisterClickListener implements View.OnClickListener {
    public void onClick(View view) {
        ToastUtils.showLong("注册次日开启提现");
    }

    final WithdrawLotteryActivity activity;

    RegisterClickListener(WithdrawLotteryActivity withdrawlotteryactivity) {
        activity = withdrawlotteryactivity;
    }
}
