package com.tordator.duck.gold_tree;

import android.view.View;
import android.widget.TextView;

/**
 * Same behaviour as OptionSelectedClickListener: it selects firstOption, clears secondOption,
 * makes the hint fully opaque and labels it from continueMode.
 */
class OptionSelectedClickListener2 implements View.OnClickListener {

    final GoldTreeActivity activity;

    final View firstOption;

    final View secondOption;

    final TextView hintText;

    final boolean continueMode;

    OptionSelectedClickListener2(GoldTreeActivity activity, View firstOption,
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
        // true shows 继续种树 (continue planting), false shows 立即种树 (plant now).
        if (continueMode) {
            hintText.setText("继续种树");
        } else {
            hintText.setText("立即种树");
        }
    }
}
