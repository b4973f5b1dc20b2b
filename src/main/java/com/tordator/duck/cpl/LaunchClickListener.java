package com.tordator.duck.cpl;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

/**
 * Built per click from the item view's context; any exception from building or starting the intent
 * is dropped, so the click then has no effect.
 */
class LaunchClickListener implements View.OnClickListener {
    final EntryViewHolder holder;
    final HomeEntryBean entry;

    LaunchClickListener(EntryViewHolder holder, HomeEntryBean entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = entry.getLaunchIntent(holder.itemView.getContext());
            holder.itemView.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
