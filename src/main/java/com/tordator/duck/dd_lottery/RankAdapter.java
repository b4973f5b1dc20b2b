/*
 * RecyclerView adapter for the rank list. It reads rows straight from the activity's rankLoader on
 * every bind and count, so refreshing the adapter after new data arrives is enough to redraw.
 */
package com.tordator.duck.dd_lottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class RankAdapter extends RecyclerView.Adapter<DdLotteryRankActivity.RankItemViewHolder> {
    RankAdapter(DdLotteryRankActivity activity) {
        this.activity = activity;
    }

    final DdLotteryRankActivity activity;

    @Override
    public void onBindViewHolder(DdLotteryRankActivity.RankItemViewHolder h, int position) {
        h.bind(activity.rankLoader.getRankList().get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs against it.
        return activity.rankLoader.getRankList() == null ? 0 : activity.rankLoader.getRankList().size();
    }

    @Override
    public DdLotteryRankActivity.RankItemViewHolder  onCreateViewHolder(ViewGroup p, int t) {
        // Inflating with a null parent means the item's root layout attributes are not resolved
        // against the RecyclerView.
        View rankItem = View.inflate(activity, R.layout.dd_lottery_rank_item,null);
        return new DdLotteryRankActivity.RankItemViewHolder(rankItem);
    }
}
