/*
 * Confirm button of the withdraw success dialog. Without a reward video in the bean, it goes
 * straight to ExchangeSuccessActivity and finishes the activity. With one, it opens the gold box
 * through TransferOutToWXActivity.openGoldBox and leaves the result screen to ExchangeCallback,
 * which reads this listener's activity and bean. In both cases the dialog is dismissed afterwards.
 */
package com.tordator.duck.convenient_withdraw;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.gold_box.ExchangeSuccessActivity;
import com.tordator.duck.gold_box.GoldBoxExchangeResultBean;

class ExchangeConfirmListener implements View.OnClickListener {
    final ConvenientWithdrawActivity activity;
    final GoldBoxExchangeResultBean bean;
    final AlertDialog dialog;

    ExchangeConfirmListener(ConvenientWithdrawActivity activity,
                            GoldBoxExchangeResultBean bean,
                            AlertDialog dialog) {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (bean.reward_video_bean == null) {
            ExchangeSuccessActivity.launch(activity,
                    bean.money,
                    bean.gold,
                    bean.bannerList,
                    1);
            activity.finish();
        } else {
            TransferOutToWXActivity.openGoldBox(activity, bean.reward_video_bean, new ExchangeCallback(this));
        }
        dialog.dismiss();
    }
}
