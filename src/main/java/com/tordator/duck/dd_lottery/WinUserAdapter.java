/*
 * Binds the detail activity's winUsers list to a RecyclerView. It reads that field on every call,
 * so it always shows whatever list the activity holds at that moment.
 */
package com.tordator.duck.dd_lottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class WinUserAdapter extends RecyclerView.Adapter<DdLotteryDetailActivity.WinnerViewHolder> {
    final DdLotteryDetailActivity activity;

    WinUserAdapter(DdLotteryDetailActivity a) {
        activity = a;
    }

    @Override
    public void onBindViewHolder(DdLotteryDetailActivity.WinnerViewHolder holder, int position) {
        holder.bind(activity.winUsers.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if (activity.winUsers==null) {
            return 0;
        }
        return activity.winUsers.size();
    }

    @Override
    public DdLotteryDetailActivity.WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddlottery_win_user_info_list_item, parent, false);
        DdLotteryDetailActivity.WinnerViewHolder viewHolder = new DdLotteryDetailActivity.WinnerViewHolder(view);
        return viewHolder;
    }
}
