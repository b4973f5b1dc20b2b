/*
 * RecyclerView adapter that reads rows directly from the activity's beans list, so the activity
 * must notify it whenever that list changes.
 */
package com.tordator.duck.dd_lottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class DdLotteryHistoryAdapter extends RecyclerView.Adapter<DdLotteryHistoryActivity.HistoryViewHolder> {
    final DdLotteryHistoryActivity activity;

    DdLotteryHistoryAdapter(DdLotteryHistoryActivity act) {
        activity = act;
    }

    @Override
    public void onBindViewHolder(DdLotteryHistoryActivity.HistoryViewHolder holder, int position) {
        DdLotteryHistoryBean bean = activity.beans.get(position);
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return null == activity.beans ? 0 : activity.beans.size();
    }

    @Override
    public DdLotteryHistoryActivity.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddlottery_history_list_item, parent, false);
        // HistoryViewHolder is an inner class, so it is created through the activity instance.
        return activity.new HistoryViewHolder(view);
    }
}
