/*
 * Keeps the auto-setting screen's estimate label in step with a count field. After each edit it
 * parses the text as an integer and shows that count times 880, or shows zero when parsing fails.
 */
package com.tordator.duck.sslLottery;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

    final SslLotteryAutoSettingActivity activity;

    AmountTextWatcher(SslLotteryAutoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // For example "3" gives 3 and the label reads 2640; empty text or non-digits make
            // parseInt throw and fall into the catch branch.
            int count = Integer.parseInt(editable.toString());
            this.activity.approximateText.setText("预计单期次消耗" + count * 880 + "鲸钻");
        } catch (Exception e) {
            this.activity.approximateText.setText("预计单期次消耗0鲸钻");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
