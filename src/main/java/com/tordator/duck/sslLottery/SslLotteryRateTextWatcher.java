/*
 * Watches the ticket-count input. Each edit recomputes the estimated win rate and the cost, and
 * stores the truncated count as the input's tag for SslLotteryCouponClickListener to read. It also
 * clears every preset option so that the typed amount is used.
 */
package com.tordator.duck.sslLottery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 功能:输入框的监听器
 */
class SslLotteryRateTextWatcher implements TextWatcher {
    final SslLotteryEngageActivity activity;
    final SslLotteryEngageModelBean bean;
    final TextView rateText;
    final TextView amountInput;
    final View option1;
    final View option5;
    final View option10;
    final View option20;
    final View option50;
    final View option100;

    SslLotteryRateTextWatcher(SslLotteryEngageActivity activity, SslLotteryEngageModelBean bean, TextView rateText, TextView amountInput, View option1, View option5, View option10, View option20, View option50, View option100) {
        this.activity = activity;
        this.bean = bean;
        this.rateText = rateText;
        this.amountInput = amountInput;
        this.option1 = option1;
        this.option5 = option5;
        this.option10 = option10;
        this.option20 = option20;
        this.option50 = option50;
        this.option100 = option100;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double value = Double.parseDouble(s.toString());
            // The rate counts the new tickets on both sides: with 10 own, 90 total and 10 typed it
            // is 20 / 100 * 100 = 20.00.
            double percentage = (bean.participation + value) / (bean.participation_total + value) * 100.0;
            rateText.setText(String.format("预估中奖率%.2f", percentage) + "%");
            // The cast truncates, so typing 2.7 stores a count of 2.
            int count = (int) value;
            activity.updateCostText(amountInput, 880, count, bean.coupon_normal);
            amountInput.setTag(count);
            option1.setSelected(false);
            option5.setSelected(false);
            option10.setSelected(false);
            option20.setSelected(false);
            option50.setSelected(false);
            option100.setSelected(false);
        } catch (Exception e) {
            // Empty or non-numeric input makes parseDouble throw. The tag then falls to 0, which
            // the click listener rejects as too few tickets, and the presets stay as they were.
            rateText.setText("预估中奖率*%");
            amountInput.setTag(0);
        }
    }
}
