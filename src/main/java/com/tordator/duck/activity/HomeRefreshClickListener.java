/*
 * Closes the loading dialog and opens the main tab, the same two steps InviteCodeCallback runs
 * after a successful reply.
 */
package com.tordator.duck.activity;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeRefreshClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissLoading();
        activity.openMainTab();
    }
}
