/*
 * Click handler that opens the daily sign screen from the transfer-out activity and then finishes
 * that activity, so going back does not return to it.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.daily_sign.DailySignActivity;

class TransferOutToWXClickListener implements View.OnClickListener {

    final TransferOutToWXActivity activity;

    TransferOutToWXClickListener(TransferOutToWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DailySignActivity.launch(activity);
        activity.finish();
    }
}
