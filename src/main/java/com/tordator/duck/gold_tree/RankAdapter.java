package com.tordator.duck.gold_tree;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

/**
 * Feeds the rank list held by the activity's presenter into a RecyclerView, inflating one
 * gold_tree_rank_item row per entry and letting the view holder bind each position with its item.
 */
class RankAdapter extends RecyclerView.Adapter<GoldTreeActivity.GoldTreeRankViewHolder> {

    final GoldTreeActivity activity;

    RankAdapter(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public GoldTreeActivity.GoldTreeRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's XML layout params are not resolved against
        // the RecyclerView.
        return new GoldTreeActivity.GoldTreeRankViewHolder(View.inflate(activity, R.layout.gold_tree_rank_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GoldTreeActivity.GoldTreeRankViewHolder holder, int position) {
        holder.bindItem(position, activity.presenter.getRankList().get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no row is bound before the list exists.
        return activity.presenter.getRankList() == null ? 0 : activity.presenter.getRankList().size();
    }
}
