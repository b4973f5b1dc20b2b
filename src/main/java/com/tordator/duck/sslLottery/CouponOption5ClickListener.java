/*
 * Handles taps on the fixed option that passes 5 to updateCostText: it clears the custom amount,
 * leaves option2 as the only selected view of the six, and refreshes the price.
 */
package com.tordator.duck.sslLottery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class CouponOption5ClickListener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;
    final EditText amountInput;
    final View option1;
    final View option2;
    final View option3;
    final View option4;
    final View option5;
    final View option6;
    final TextView priceText;
    final SslLotteryEngageModelBean couponBean;

    CouponOption5ClickListener(SslLotteryEngageActivity activity, EditText amountInput, View option1, View option2, View option3, View option4, View option5, View option6, TextView priceText, SslLotteryEngageModelBean couponBean) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.priceText = priceText;
        this.couponBean = couponBean;
    }

    @Override
    public void onClick(View view) {
        amountInput.setText(null);
        option1.setSelected(false);
        // The view marked selected here is option2; options 1 and 3 to 6 are cleared.
        option2.setSelected(true);
        option3.setSelected(false);
        option4.setSelected(false);
        option5.setSelected(false);
        option6.setSelected(false);
        // Same price update as the first option's listener, but with 5 in place of 1, alongside
        // 880 and coupon_normal.
        activity.updateCostText(priceText, 880, 5, couponBean.coupon_normal);
    }
}
