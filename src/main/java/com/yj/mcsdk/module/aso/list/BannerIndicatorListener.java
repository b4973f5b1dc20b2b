/*
 * Keeps the banner indicator dots in step with the pager: on each page selection, the selected dot
 * gets the selected drawable and every other dot the unselected one.
 */
package com.yj.mcsdk.module.aso.list;

import android.support.v4.view.ViewPager;

import com.zaltavia.sdk.R;

class BannerIndicatorListener implements ViewPager.OnPageChangeListener {
    final AsoListAdListener listener;

    BannerIndicatorListener(AsoListAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int len = this.listener.activity.banners.size();
        // The loop runs to banners.size(), so pointImages must hold at least that many dots.
        for (int i = 0; i < len; i++) {
            this.listener.activity.pointImages[position].setBackgroundResource(R.drawable.is_selected);
            if (position != i) {
                this.listener.activity.pointImages[i].setBackgroundResource(R.drawable.no_selected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
