/*
 * Feeds the strategy activity's level list into a RecyclerView, reading the list from the activity
 * on every call.
 */
package com.tordator.duck.gold_box;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class StrategyLevelAdapter extends RecyclerView.Adapter<GoldBoxStrategyActivity.LevelViewHolder> {
    final GoldBoxStrategyActivity activity;

    StrategyLevelAdapter(GoldBoxStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GoldBoxStrategyActivity.LevelViewHolder viewHolder, int position) {
        viewHolder.bindLevel(activity.levels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return activity.levels == null ? 0 : activity.levels.size();
    }

    @Override
    public GoldBoxStrategyActivity.LevelViewHolder onCreateViewHolder(ViewGroup parent, int vtype) {
        // Inflated with no parent.
        View item = View.inflate(parent.getContext(), R.layout.gold_box_strategy_levels_item, null);
        // LevelViewHolder is an inner class, so it needs the activity as its enclosing instance.
        return activity.new LevelViewHolder(item);
    }
}
