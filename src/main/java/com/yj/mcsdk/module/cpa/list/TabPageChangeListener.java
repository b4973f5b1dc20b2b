/*
 * Moves the tab underline and updates the tabs' selected state when the main pager changes page.
 * indicatorCurrentX remembers where the last animation ended, so each new animation starts there
 * and ends under the chosen tab.
 */
package com.yj.mcsdk.module.cpa.list;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/**
 * Tab 页切换时的下划线动效处理
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CpaTaskListActivity activity;

    TabPageChangeListener(CpaTaskListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.experienceTab.setSelected(true);
                activity.signTab.setSelected(false);
                // Slides back to firstTabX, which is 220 in the 1080-pixel example.
                activity.indicatorAnimation = new TranslateAnimation(
                        activity.indicatorCurrentX, activity.firstTabX, 0, 0);
                activity.indicatorCurrentX = activity.firstTabX;
                break;

            case 1:
                activity.experienceTab.setSelected(false);
                activity.signTab.setSelected(true);
                // The centre of the right half is secondTabX + firstTabX, e.g. 540 + 220 = 760 for
                // a 1080-pixel screen and a 100-pixel underline.
                activity.indicatorAnimation = new TranslateAnimation(activity.indicatorCurrentX,
                        activity.secondTabX + activity.firstTabX, 0, 0);
                activity.indicatorCurrentX = activity.secondTabX + activity.firstTabX;
                break;
        }

        // Applied to whichever animation was just built; setFillAfter keeps the underline at the
        // end position after the 200 ms run.
        activity.indicatorAnimation.setFillAfter(true);
        activity.indicatorAnimation.setDuration(200);
        activity.underlineView.startAnimation(activity.indicatorAnimation);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
