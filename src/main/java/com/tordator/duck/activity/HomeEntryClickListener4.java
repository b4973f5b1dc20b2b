/*
 * Click listener tied to one HomeEntryBean that is fixed at construction; each click launches that
 * entry with the HomeActivity as the context.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class HomeEntryClickListener4 implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryClickListener4(HomeActivity homeActivity, HomeEntryBean homeEntryBean) {
        this.activity = homeActivity;
        this.entry = homeEntryBean;
    }

    @Override
    public void onClick(View v) {
        entry.launch(activity);
    }
}
