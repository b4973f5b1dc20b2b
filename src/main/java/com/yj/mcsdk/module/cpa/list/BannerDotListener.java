/*
 * Keeps the banner's indicator dots in step with the visible banner page, using the dotImages
 * array that the activity's createBannerDots filled.
 */
package com.yj.mcsdk.module.cpa.list;

import android.support.v4.view.ViewPager;

import com.zaltavia.sdk.R;

/**
 * Banner切换页面时，改变对应圆点为选中状态
 */
class BannerDotListener implements ViewPager.OnPageChangeListener {
    final BannerAdListener2 adListener;

    BannerDotListener(BannerAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onPageSelected(int position) {
        int itemCount = adListener.activity.bannerImageUrls.size();
        // Walks every dot: the selected position gets the selected drawable and every other index
        // gets the unselected one. The count comes from bannerImageUrls, the same list that sized
        // dotImages.
        for (int i = 0; i < itemCount; i++) {
            adListener.activity.dotImages[position].setBackgroundResource(R.drawable.is_selected);
            if (position != i) {
                adListener.activity.dotImages[i].setBackgroundResource(R.drawable.no_selected);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
