/*
 * Scrolls the level strip in proportion to the pager's scroll position.
 */
package com.tordator.duck.level_privilege;

import android.support.v4.view.ViewPager;

/**
 * Keeps the level strip in step with the pager: page i puts level item i at the screen centre,
 * following the swipe as it moves (the strip itself takes no touches).
 */
class LevelPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final LevelPrivilegeActivity activity;

    LevelPageChangeListener(LevelPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fractional page is multiplied by the item width: page 2 half swiped with 200 px
        // items gives (2 + 0.5) × 200 = 500 px, so the strip moves one item per page.
        int x = (int) ((position + positionOffset) * LevelAdapter.getItemWidth());
        activity.horizontalScrollView.scrollTo(x, 0);
    }
}
