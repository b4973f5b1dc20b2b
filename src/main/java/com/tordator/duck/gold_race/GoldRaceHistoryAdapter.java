/*
 * List adapter for the history screen. It reads the activity's periods field directly, so it shows
 * whatever list showHistory last stored, once notified.
 */
package com.tordator.duck.gold_race;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class GoldRaceHistoryAdapter extends RecyclerView.Adapter<GoldRacePeriodViewHolder>{
    final GoldRaceHistoryActivity activity;

    GoldRaceHistoryAdapter(GoldRaceHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GoldRacePeriodViewHolder holder, int position) {
        holder.bind(activity.periods.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first load or when the reply has no record, counts as zero
        // items, so onBindViewHolder is never called then.
        return activity.periods == null ? 0 : activity.periods.size();
    }

    @Override
    public GoldRacePeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = from.inflate(R.layout.gold_race_history_list_item, parent, false);
        return new GoldRacePeriodViewHolder(inflate);
    }
}
