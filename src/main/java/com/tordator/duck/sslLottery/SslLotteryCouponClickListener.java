/*
 * Confirm-button listener of the ticket dialog. It resolves the requested ticket count from the
 * preset options or the typed amount. It then shows a toast, opens ExchangeDialog, or submits
 * through the presenter. The balance and exchange callbacks it creates read this listener's bean,
 * label, activity and dialog.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ff.common.ToastUtils;

/***
 * 功能:确认获取按钮的监听器
 */
 class SslLotteryCouponClickListener implements View.OnClickListener {
    final SslLotteryEngageActivity activity;
    final View option1;
    final View option5;
    final View option10;
    final View option20;
    final View option50;
    final View option100;
    final TextView amountInput;
    final SslLotteryEngageModelBean bean;
    final TextView balanceText;
    final AlertDialog dialog;

    SslLotteryCouponClickListener(SslLotteryEngageActivity activity, View option1, View option5, View option10, View option20, View option50, View option100, TextView amountInput, SslLotteryEngageModelBean bean, TextView balanceText, AlertDialog dialog) {
        this.activity = activity;
        this.option1 = option1;
        this.option5 = option5;
        this.option10 = option10;
        this.option20 = option20;
        this.option50 = option50;
        this.option100 = option100;
        this.amountInput = amountInput;
        this.bean = bean;
        this.balanceText = balanceText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int amount = 0;
        // Presets are checked in a fixed order, so if several are selected the first one in this
        // order wins.
        if (option1.isSelected()) amount = 1;
        else if (option5.isSelected()) amount = 5;
        else if (option10.isSelected()) amount = 10;
        else if (option20.isSelected()) amount = 20;
        else if (option50.isSelected()) amount = 50;
        else if (option100.isSelected()) amount = 100;
        else {
            // Falls back to the tag on amountInput, which SslLotteryRateTextWatcher sets to the
            // truncated count, or to 0 when parsing fails, if it is attached to that input.
            amount = (int) amountInput.getTag();
        }

        // Cost check: 5 tickets need 5 * 880 = 4400, so with a balance of 4000 the ExchangeDialog
        // opens instead of a submit.
        if (amount < 1) {
            ToastUtils.showLong("请选择要获取的奖券数");

        } else if (amount * 880 > bean.balance) {
            ToastUtils.showLong("鲸钻不足，为您跳转到兑换页面");
            ExchangeDialog dialog = new ExchangeDialog(activity, new SslLotteryBalanceCallback(this));
            dialog.show();
        } else {
            activity.presenter.submit(String.valueOf(amount), null, new SslLotteryExchangeCallback(this));
        }


    }
}
