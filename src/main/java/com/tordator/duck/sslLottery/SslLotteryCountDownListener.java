/*
 * Drives one history row's countdown: each tick writes the remaining seconds into the row's
 * countdown text, and finishing calls refresh(false) on the row's controller.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.support.CountDownListener;

class SslLotteryCountDownListener implements CountDownListener {
    final SslLotteryHistoryViewHolder holder;

    SslLotteryCountDownListener(SslLotteryHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTick(int time) {
        String s = "剩" + time + "秒";
        holder.countdownText.setText(s);
    }

    @Override
    public void onFinish() {

        holder.listener.refresh(false);
    }
}
