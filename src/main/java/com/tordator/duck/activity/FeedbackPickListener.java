/*
 * Confirm handler for the feedback category picker: takes the list entry at the wheel's selected
 * index, passes it to FeedbackActivity.setCata, then cancels the dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.model.FeedbackBean;

import java.util.List;

class FeedbackPickListener implements View.OnClickListener {
    final FeedbackActivity activity;
    final List list;
    final AlertDialog dialog;

    FeedbackPickListener(FeedbackActivity feedbackActivity, List list, AlertDialog dialog) {
        this.activity = feedbackActivity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The wheel's index is used directly as the list index, so the wheel and list must hold
        // the same entries in the same order.
        activity.setCata((FeedbackBean) this.list.get(activity.wheelView.getCurrentItem()));
        dialog.cancel();
    }
}
