/*
 * Click listener that launches the HomeEntryBean it was built with, passing the owning
 * HomeActivity as the context on every click.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryTapListener implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryTapListener(HomeActivity homeActivity, HomeEntryBean homeEntryBean) {
        this.activity = homeActivity;
        this.entry = homeEntryBean;
    }

    @Override
    public void onClick(View v) {
        entry.launch(activity);
    }
}
