/*
 * Click listener bound to one home entry; a tap hands the home activity to that HomeEntryBean's
 * launch.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryLaunchListener implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryLaunchListener(HomeActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        entry.launch(activity);
    }
}
