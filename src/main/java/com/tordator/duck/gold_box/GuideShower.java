/*
 * A Runnable that shows the collect guide only when all of its conditions hold at the moment it
 * runs.
 */
package com.tordator.duck.gold_box;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.MainTabActivity;

class GuideShower implements Runnable {
    final GoldBoxActivity activity;
    final boolean needGuide;

    GuideShower(GoldBoxActivity activity, boolean needGuide) {
        this.activity = activity;
        this.needGuide = needGuide;
    }

    @Override
    public void run() {
        // All three must hold: the caller asked for the guide, main tab section 1 is current, and
        // the "gold_box_activity_guide" preference is false or absent.
        if (needGuide && MainTabActivity.currentSection == 1 &&
                !PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getBoolean("gold_box_activity_guide", false)) {
            activity.showCollectGuide();
        }
    }
}
