package com.tordator.duck.gold_tree;

import android.view.View;

import com.ff.common.ToastUtils;

/**
 * Confirm button for the sapling choice: with neither option selected it shows a toast and keeps
 * the dialog open; otherwise it closes the activity's current dialog and reloads the tree for the
 * chosen option.
 */
class OptionConfirmClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;
    final View firstOption;
    final View secondOption;

    OptionConfirmClickListener(GoldTreeActivity activity, View firstOption, View secondOption) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public void onClick(View view) {
        if (!firstOption.isSelected() && !secondOption.isSelected()) {
            ToastUtils.showLong("请选择一种惊喜树树苗哦");
        } else {
            activity.currentDialog.dismiss();
            // A selected second option maps to 2 and anything else to 1, so if both were selected
            // the second wins.
            activity.presenter.reloadTreeAt(true, secondOption.isSelected() ? 2 : 1);
        }
    }
}
