/*
 * Click handler that closes the home invite dialog by delegating to
 * HomeActivity.dismissInviteDialog.
 */
package com.tordator.duck.activity;

import android.view.View;

class HomeCloseClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCloseClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissInviteDialog();
    }
}
