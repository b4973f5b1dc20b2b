/*
 * Rows come straight from the activity's history field rather than a copy, so after that field is
 * replaced the adapter must be notified, which refreshList does. A null history gives zero rows.
 */
package com.tordator.duck.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class HistoryAdapter extends RecyclerView.Adapter<ShopHistoryActivity.HistoryViewHolder>{
    final ShopHistoryActivity activity;
    HistoryAdapter(ShopHistoryActivity activity){
        this.activity=activity;
    }
    @Override
    public void onBindViewHolder(ShopHistoryActivity.HistoryViewHolder holder, int position) {
        holder.bind(activity.history.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.history != null ? activity.history.size() : 0;
    }

    @Override
    public ShopHistoryActivity.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.shop_history_item, null);
        // HistoryViewHolder is a non-static inner class of the activity, so it needs the activity
        // instance as its outer object.
        return activity.new HistoryViewHolder(view);
    }
}
