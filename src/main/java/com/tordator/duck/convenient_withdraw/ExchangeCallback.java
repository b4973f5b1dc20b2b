/*
 * Ends the gold box flow started from the success dialog. Whether the ad reports an error or
 * closes, it opens ExchangeSuccessActivity with the bean's money, gold and banner list, then
 * finishes the withdraw screen. A failed ad therefore still leads to the result page.
 */
package com.tordator.duck.convenient_withdraw;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.gold_box.ExchangeSuccessActivity;
import com.tordator.duck.gold_box.GoldBoxExchangeResultBean;

class ExchangeCallback extends AdListenerAdapter {
    final ExchangeConfirmListener holder;

    ExchangeCallback(ExchangeConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onError(String adType) {
        ExchangeSuccessActivity.launch(holder.activity,
                holder.bean.money,
                holder.bean.gold,
                holder.bean.bannerList,
                1);
        holder.activity.finish();
    }

    @Override
    public void onClose() {
        ExchangeSuccessActivity.launch(holder.activity,
                holder.bean.money,
                holder.bean.gold,
                holder.bean.bannerList,
                1);
        holder.activity.finish();
    }
}
