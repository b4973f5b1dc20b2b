package com.tordator.duck.gold_tree;

import android.view.View;
import android.widget.TextView;

/**
 * Selects the first option, clears the second, makes the hint text fully opaque and sets its
 * label, which readies the selection that OptionConfirmClickListener checks.
 */
class OptionSelectedClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;

    final View firstOption;

    final View secondOption;

    final TextView hintText;
    final boolean continueMode;

    OptionSelectedClickListener(GoldTreeActivity activity, View firstOption,
                                View secondOption, TextView hintText,
                                boolean continueMode) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.hintText = hintText;
        this.continueMode = continueMode;
    }


    @Override
    public void onClick(View view) {
        firstOption.setSelected(true);
        secondOption.setSelected(false);
        hintText.setAlpha(1f);
        // continueMode picks the label: true shows 继续种树 (continue planting), false shows 立即种树
        // (plant now).
        if (continueMode) {
            hintText.setText("继续种树");
        } else {
            hintText.setText("立即种树");
        }
    }
}
