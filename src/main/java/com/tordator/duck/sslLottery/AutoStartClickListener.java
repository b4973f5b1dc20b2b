/*
 * Checks the auto-participation form and, when both counts are positive integers, passes them with
 * the stop-gain text to the presenter.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.ToastUtils;

class AutoStartClickListener implements View.OnClickListener {

    final SslLotteryAutoSettingActivity activity;

    AutoStartClickListener(SslLotteryAutoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int perNumber;
        int periodNumber;
        try {
            // Blank or non-numeric text throws NumberFormatException and gets the same toast as a
            // value below 1. For example, "0" is refused and "3" passes. The period count below
            // follows the same rule.
            perNumber = Integer.parseInt(activity.amountPerPeriodInput.getText().toString());
            if (perNumber < 1) {
                ToastUtils.showLong("请设置单期获取奖券数");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showLong("请设置单期获取奖券数");
            return;
        }
        try {
            periodNumber = Integer.parseInt(activity.periodAmountInput.getText().toString());
            if (periodNumber < 1) {
                ToastUtils.showLong("请设置自动参与期数");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showLong("请设置自动参与期数");
            return;
        }
        // The stop-gain text is not checked here and may be empty.
        String earn = activity.stopGainInput.getText().toString();
        activity.presenter.submitSettings(perNumber, periodNumber, earn);
    }
}
