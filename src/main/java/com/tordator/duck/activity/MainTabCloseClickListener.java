/*
 * Click handler that finishes the MainTabActivity it was created with.
 */
package com.tordator.duck.activity;

import android.view.View;

class MainTabCloseClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    MainTabCloseClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
