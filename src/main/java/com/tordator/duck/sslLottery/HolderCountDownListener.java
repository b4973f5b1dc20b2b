/*
 * Drives a list row's count-down: each tick shows the seconds left with the number coloured
 * through HTML, and when the count ends it calls refresh(false) on the row's viewer.
 */
package com.tordator.duck.sslLottery;

import android.text.Html;

import com.ff.common.support.CountDownListener;

class HolderCountDownListener implements CountDownListener {

    final LotteryViewHolder viewHolder;

    HolderCountDownListener(LotteryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onTick(int i) {
        String dsc = "剩<font color='#FC6E51'>"+i+"s</font>";
        viewHolder.countDownText.setText(Html.fromHtml(dsc));
    }

    @Override
    public void onFinish() {
        viewHolder.viewer.refresh(false);
    }
}
