/*
 * Click handler for the fragment's more-experience button that opens DailySignActivity, taking the
 * context from the fragment at click time rather than when built.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

import com.tordator.duck.daily_sign.DailySignActivity;

class OpenDailySignListener implements View.OnClickListener {
    final LevelPrivilegeFragment fragment;

    OpenDailySignListener(LevelPrivilegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DailySignActivity.launch(fragment.getContext());
    }
}
