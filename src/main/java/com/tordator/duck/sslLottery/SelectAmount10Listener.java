/*
 * Click handler for the 10 preset in the engage screen's amount picker: it clears the typed
 * amount, leaves optionView3 as the only selected option view, and has the activity rewrite the
 * cost label for 10 using the fixed 880 and the model's coupon_normal.
 */
package com.tordator.duck.sslLottery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SelectAmount10Listener implements View.OnClickListener {

    final SslLotteryEngageActivity activity;

    final EditText amountInput;

    final View optionView1;

    final View optionView2;

    final View optionView3;

    final View optionView4;

    final View optionView5;

    final View optionView6;

    final TextView amountLabel;

    /**
     * The model passed in at construction and read on each click; a model object swapped in later
     * is not seen by this listener.
     */
    final SslLotteryEngageModelBean engageModel;

    SelectAmount10Listener(SslLotteryEngageActivity activity, EditText amountInput, View optionView1, View optionView2, View optionView3, View optionView4, View optionView5, View optionView6, TextView amountLabel, SslLotteryEngageModelBean engageModel) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.optionView1 = optionView1;
        this.optionView2 = optionView2;
        this.optionView3 = optionView3;
        this.optionView4 = optionView4;
        this.optionView5 = optionView5;
        this.optionView6 = optionView6;
        this.amountLabel = amountLabel;
        this.engageModel = engageModel;
    }

    @Override
    public void onClick(View view) {
        amountInput.setText(null);
        // All six views are set on every click, so exactly one stays selected whatever the prior
        // state.
        optionView1.setSelected(false);
        optionView2.setSelected(false);
        optionView3.setSelected(true);
        optionView4.setSelected(false);
        optionView5.setSelected(false);
        optionView6.setSelected(false);
        activity.updateCostText(amountLabel, 880, 10, engageModel.coupon_normal);
    }
}
