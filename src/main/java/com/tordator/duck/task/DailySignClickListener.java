/*
 * Opens the daily sign screen from the owner fragment's activity. That activity is passed as is,
 * so a detached fragment passes null.
 */
package com.tordator.duck.task;

import android.view.View;

import com.tordator.duck.daily_sign.DailySignActivity;

class DailySignClickListener implements View.OnClickListener {
    final TaskItemFragment owner;

    DailySignClickListener(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DailySignActivity.launch(owner.getActivity());
    }
}
