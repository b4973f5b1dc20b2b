/*
 * Updates the banner's dot indicators when the banner page changes, using the dots and URL list
 * held by the activity.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.support.v4.view.ViewPager;

import com.zaltavia.sdk.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private final BannerAdListener2 bannerListener;

	BannerPageChangeListener(BannerAdListener2 bannerAdListener2) {
		this.bannerListener = bannerAdListener2;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// When the loop ends, the dot at position is selected and every other dot is not; this
		// needs one imageViews entry per URL, which createPoint makes only when there are at least
		// two images.
		final int size = bannerListener.activity.imageUrls.size();
		for (int i = 0; i < size; ++i) {
			bannerListener.activity.imageViews[position].setBackgroundResource(R.drawable.is_selected);
			if (position != i) {
				bannerListener.activity.imageViews[i].setBackgroundResource(R.drawable.no_selected);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
