/*
 * RecyclerView adapter for the novice rank gift list, reading rows straight from the activity's
 * noviceRankGifts, so that list is shared state and the adapter must be notified after it changes.
 * Each row inflates the section item layout and is filled by NoviceGiftViewHolder.bind.
 */
package com.tordator.duck.section_middle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class RankGiftAdapter extends RecyclerView.Adapter<SectionMiddleActivity.NoviceGiftViewHolder> {
        final SectionMiddleActivity activity;

        RankGiftAdapter(SectionMiddleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(SectionMiddleActivity.NoviceGiftViewHolder holder, int position) {
            holder.bind(activity.noviceRankGifts.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before data arrives.
            return activity.noviceRankGifts ==null?0: activity.noviceRankGifts.size();
        }

        @Override
        public SectionMiddleActivity.NoviceGiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = inflater.inflate(R.layout.section_middle_rv_item, viewGroup, false);
            // NoviceGiftViewHolder is an inner class of the activity, so it is created through the
            // activity instance.
            SectionMiddleActivity.NoviceGiftViewHolder viewHolder = activity.new NoviceGiftViewHolder(view);
            return viewHolder;
        }
    }
