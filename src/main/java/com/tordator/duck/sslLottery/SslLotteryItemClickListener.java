/*
 * Row click handler: ongoing rounds open SslLotteryEngageActivity and all others open
 * SslLotteryDetailActivity, both with the round id and the controller's isFinished flag.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class SslLotteryItemClickListener implements View.OnClickListener {
    final SslLotteryHistoryViewHolder holder;
    final SslLotteryBean bean;

    SslLotteryItemClickListener(SslLotteryHistoryViewHolder holder, SslLotteryBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {

        if(bean.isOngoingType()){


            SslLotteryEngageActivity.start(bean.id,holder.itemView.getContext(),holder.listener.isFinished());
        }else {
            SslLotteryDetailActivity.start(bean.id, holder.itemView.getContext(),holder.listener.isFinished());
        }
    }


}
