/*
 * RecyclerView adapter over the history activity's historyList. Each row inflates the tree history
 * item layout, and binding hands the entry at its position to the activity's inner
 * HistoryItemHolder.
 */
package com.tordator.duck.gold_tree;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class GoldTreeHistoryAdapter extends RecyclerView.Adapter<GoldTreeHistoryActivity.HistoryItemHolder>
{
    final GoldTreeHistoryActivity activity;

    GoldTreeHistoryAdapter(GoldTreeHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GoldTreeHistoryActivity.HistoryItemHolder holder, int position)
    {
        GoldTreeHistoryBean historyBean = activity.historyList.get(position);
        holder.bind(historyBean);
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows, so onBindViewHolder never reads historyList before the
        // activity has set it.
        return activity.historyList == null ? 0 : activity.historyList.size();
    }

    @Override
    public GoldTreeHistoryActivity.HistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.gold_tree_history_list_item, parent, false);
        // HistoryItemHolder is an inner class, so it must be created through the activity
        // instance, which it can then reach.
        return activity.new HistoryItemHolder(item);
    }
}
