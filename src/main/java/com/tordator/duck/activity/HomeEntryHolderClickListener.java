/*
 * Launches the entry currently held by a HomeEntryViewHolder, read at click time, so a rebound
 * holder launches its new entry; uses the clicked view's context.
 */
package com.tordator.duck.activity;

import android.view.View;

class HomeEntryHolderClickListener implements View.OnClickListener {
    final HomeActivity.HomeEntryViewHolder activity;

    HomeEntryHolderClickListener(HomeActivity.HomeEntryViewHolder homeEntryViewHolder) {
        this.activity = homeEntryViewHolder;
    }

    @Override
    public void onClick(View v) {
        activity.entry.launch(v.getContext());
    }
}
