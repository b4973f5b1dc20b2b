/*
 * Click handler that hides MainTabActivity's transparent overlay by setting it to GONE and then
 * calls selectSection3.
 */
package com.tordator.duck.activity;

import android.view.View;

class MainTabHideClickListener implements View.OnClickListener{
    final MainTabActivity activity;

    MainTabHideClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.transparentLayout.setVisibility(View.GONE);
        activity.selectSection3();
    }
}
