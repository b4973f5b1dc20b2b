/*
 * Handles a tap on the daily sign guide overlay. It reloads the parent tab, hides the overlay,
 * sets the activity's guideShowPending flag and opens the novice upgrade url in a web view. It
 * then records in the default shared preferences that the first guide was seen.
 */
package com.tordator.duck.daily_sign;

import android.preference.PreferenceManager;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.MyWebview;

class DailySignGuideClickListener implements View.OnClickListener {
    final DailySignActivity activity;

    DailySignGuideClickListener(DailySignActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.reloadParentTab();
        activity.guideLayout.setVisibility(View.GONE);
        activity.guideShowPending = true;
        MyWebview.open(activity, DailySignActivity.noviceUpgradeUrl);
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean("daily_sign_activity_guide1", true).apply();
    }
}
