/*
 * Drives the engage screen's countdown label. Each tick rewrites the text with the remaining
 * seconds in a highlighted font colour; on finish it cancels the activity's recycleTimer and asks
 * the presenter to refresh with false.
 */
package com.tordator.duck.sslLottery;

import android.text.Html;

import com.ff.common.support.CountdownCallback;

class CountdownListener implements CountdownCallback {

    final SslLotteryEngageActivity activity;

    CountdownListener(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int seconds) {
        this.activity.tvCountdown.setText(Html.fromHtml("距开奖仅剩<font color=\'#F8E71C\'>" + seconds + "秒</font>"));
    }

    @Override
    public void onFinish() {
        this.activity.recycleTimer.cancel();
        this.activity.presenter.refresh(false);
    }
}
