/*
 * RecyclerView adapter over the race activity's periodRecords list. Each row inflates the history
 * item layout into a GoldRacePeriodViewHolder, and binding passes the record at that position to
 * the holder. The list is read from the activity on every call, so changes show up only after the
 * adapter is notified.
 */
package com.tordator.duck.gold_race;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class GoldRaceHistoryAdapter2 extends RecyclerView.Adapter<GoldRacePeriodViewHolder>
{
    final GoldRaceActivity activity;

    GoldRaceHistoryAdapter2(GoldRaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GoldRacePeriodViewHolder holder, int position)
    {
        GoldRacePeriodBean bean = activity.periodRecords.get(position);
        holder.bind(bean);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, so nothing is bound until the activity sets
        // periodRecords.
        return activity.periodRecords == null ? 0 : activity.periodRecords.size();
    }

    @Override
    public GoldRacePeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the row
        // still takes its layout params from parent.
        View item = inflater.inflate(R.layout.gold_race_history_list_item, parent, false);
        return new GoldRacePeriodViewHolder(item);
    }
}
