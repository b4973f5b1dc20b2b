/*
 * RecyclerView adapter that reads rows straight from the activity's historyList, so that list is
 * shared state and the adapter must be notified after it changes. Rows reuse the cpl item layout
 * and CplViewHolder, so history entries look like cpl entries.
 */
package com.tordator.duck.section_middle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class NoviceCplAdapter extends RecyclerView.Adapter<SectionMiddleActivity.CplViewHolder> {
        final SectionMiddleActivity activity;

        NoviceCplAdapter(SectionMiddleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(final SectionMiddleActivity.CplViewHolder holder, int position) {
            final CplBean item = activity.historyList.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            // A null history list counts as empty, so the adapter can be attached before data
            // arrives.
            return activity.historyList == null ? 0 : activity.historyList.size();
        }

        @Override
        public SectionMiddleActivity.CplViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = inflater.inflate(R.layout.section_middle_cpl_rv_item, viewGroup, false);
            // CplViewHolder is an inner class of the activity, so it is created through the
            // activity instance.
            SectionMiddleActivity.CplViewHolder viewHolder = activity.new CplViewHolder(view);
            return viewHolder;
        }
    }
