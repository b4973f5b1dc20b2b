/*
 * Shows the activity's income items in a RecyclerView and appends one footer row, inflated from
 * hint_30days, after the last item.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class IncomeDetailAdapter extends  RecyclerView.Adapter<IncomeDetailActivity.ItemViewHolder>{

    final IncomeDetailActivity activity;

    IncomeDetailAdapter(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(IncomeDetailActivity.ItemViewHolder holder, int position) {
        // Footer rows (type 1) have no backing item, so only normal rows are bound to data.
        if (getItemViewType(position) != 1){
            holder.bind(activity.items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give a count of 4, with rows 0–2 for items and row 3 for the footer; a
        // null or empty list gives 0, so the footer is not shown either.
        return activity.items == null || activity.items.isEmpty() ? 0 : activity.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index equal to the item count, one past the last item.
        return position == activity.items.size() ? 1 : 0;
    }

    @Override
    public IncomeDetailActivity.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? activity.new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_30days,
                parent, false), viewType) : activity.new ItemViewHolder(View.inflate(activity, R.layout.income_detail_item, null), viewType);
    }
}
