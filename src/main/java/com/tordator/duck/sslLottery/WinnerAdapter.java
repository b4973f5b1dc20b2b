/*
 * RecyclerView adapter for the winner list: setData swaps in a new list and refreshes every row,
 * and each row is an inflated item layout bound by WinnerViewHolder.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerViewHolder> {

    List<SslLotteryWinnerBean> winners;

    @Override
    public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ssllottery_winner_rv_item, parent, false);
        return new WinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WinnerViewHolder holder, int position) {
        holder.bind(winners.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is null before the first setData and counts as zero rows then, so
        // onBindViewHolder is not reached.
        return winners == null ? 0 : winners.size();
    }

    public void setData(List<SslLotteryWinnerBean> winners) {
        // The list is kept by reference, not copied.
        this.winners = winners;
        notifyDataSetChanged();
    }
}
