/*
 * Feeds the home activity's entryList into a RecyclerView, one task row per entry, reading the
 * list afresh on every call.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class HomeTaskAdapter extends RecyclerView.Adapter<HomeActivity.HomeEntryViewHolder> {

    final HomeActivity activity;

    HomeTaskAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public HomeActivity.HomeEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bottom_task_rv_item, parent, false);
        return new HomeActivity.HomeEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeActivity.HomeEntryViewHolder holder, int position) {
        holder.bind(activity.entryList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return activity.entryList == null ? 0 : activity.entryList.size();
    }
}
