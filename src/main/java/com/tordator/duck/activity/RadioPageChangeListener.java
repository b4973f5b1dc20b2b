/*
 * Keeps a RadioGroup in step with a ViewPager by checking the radio button whose index matches the
 * selected page; scroll callbacks are ignored.
 */
package com.tordator.duck.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

/**
 * viewpager onpage监听事件
 */
class RadioPageChangeListener implements ViewPager.OnPageChangeListener {

    final TransferOutToWXActivity activity;
    final RadioGroup rg;

    RadioPageChangeListener(TransferOutToWXActivity activity, RadioGroup rg) {
        this.activity = activity;
        this.rg = rg;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the group's children and the pages line up one to one, e.g. selecting page 1
        // checks the second child; a page with no matching child makes getChildAt return null.
        this.rg.check(this.rg.getChildAt(position).getId());

    }
}
