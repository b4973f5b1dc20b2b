/*
 * Links the gold race pager to its two tabs.
 */
package com.tordator.duck.gold_race;

import android.support.v4.view.ViewPager;

/**
 * A swipe selects the matching period tab, as a tap on the tab would.
 */
class GoldRacePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GoldRaceActivity activity;

    GoldRacePageChangeListener(GoldRaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The isSelected check skips the call when that tab is already selected, so it is not
        // selected twice; positions other than 0 and 1 are ignored.
        if (position == 0 && !activity.tab1Button.isSelected()) {
            activity.selectTab1();
        } else if (position == 1 && !activity.tab2Button.isSelected()) {
            activity.selectTab2();
        }
    }
}
