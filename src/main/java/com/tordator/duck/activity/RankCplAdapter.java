/*
 * RecyclerView adapter for the rank list. It keeps no copy of the data: every call reads the
 * presenter's list again. A null list counts as zero rows. Each row inflates rank_cpl_item, and
 * RankCPLViewHolder.bind receives the position and the matching item.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class RankCplAdapter extends RecyclerView.Adapter<RankCPLActivity.RankCPLViewHolder> {
    final RankCPLActivity activity;

    RankCplAdapter(RankCPLActivity rankCPLActivity) {
        this.activity = rankCPLActivity;
    }

    @Override
    public void onBindViewHolder(RankCPLActivity.RankCPLViewHolder viewHolder, int position) {
        viewHolder.bind(position, activity.presenter.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        if (activity.presenter.getItems() == null) {
            return 0;
        }
        return activity.presenter.getItems().size();
    }

    @Override
    public RankCPLActivity.RankCPLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankCPLActivity.RankCPLViewHolder(View.inflate(activity, R.layout.rank_cpl_item, null));
    }
}
