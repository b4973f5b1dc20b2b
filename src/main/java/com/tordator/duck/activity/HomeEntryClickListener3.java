/*
 * Click listener for one home entry: each tap makes the bound HomeEntryBean launch itself from the
 * home activity.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryClickListener3 implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryClickListener3(HomeActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        entry.launch(activity);
    }
}
