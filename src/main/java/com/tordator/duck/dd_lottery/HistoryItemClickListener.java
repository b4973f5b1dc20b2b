/*
 * Opens the detail screen for a history row, passing the bean's id and type.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final DdLotteryHistoryActivity.HistoryViewHolder holder;
    final DdLotteryHistoryBean bean;

    HistoryItemClickListener(DdLotteryHistoryActivity.HistoryViewHolder viewHolder, DdLotteryHistoryBean model) {
        holder = viewHolder;
        bean = model;
    }

    @Override
    public void onClick(View v) {
        // The context is taken at click time from the holder's layout root.
        Context context = holder.layoutRoot.getContext();
        DdLotteryDetailActivity.start(context, bean.id, bean.type);
    }
}
