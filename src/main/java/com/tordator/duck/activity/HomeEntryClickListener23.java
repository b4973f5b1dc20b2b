/*
 * Click listener for one home entry: a tap asks its HomeEntryBean to launch itself from the home
 * activity.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryClickListener23 implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryClickListener23(HomeActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        entry.launch(activity);
    }
}
