/*
 * Binds the income-detail items held by the activity into a RecyclerView; the list is read live
 * from the activity, so changes need a notify call before they show.
 */
package com.tordator.duck.gold_box;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class IncomeDetailAdapter extends RecyclerView.Adapter<GoldBoxIncomeDetailActivity.IncomeDetailHolder> {
    final GoldBoxIncomeDetailActivity activity;

    IncomeDetailAdapter(GoldBoxIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GoldBoxIncomeDetailActivity.IncomeDetailHolder holder, int position) {
        holder.bind(activity.detailItems.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return activity.detailItems == null ? 0 : activity.detailItems.size();
    }

    @Override
    public GoldBoxIncomeDetailActivity.IncomeDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context and with no parent.
        return new GoldBoxIncomeDetailActivity.IncomeDetailHolder(View.inflate(activity, R.layout.gold_box_income_detail_item, null));
    }
}
