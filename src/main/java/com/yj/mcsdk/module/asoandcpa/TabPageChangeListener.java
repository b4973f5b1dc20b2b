/*
 * Keeps the tab row in step with the task pager: on each page change it marks the matching tab
 * selected and slides the underline from its current offset to that tab, saving the new offset on
 * the activity.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private final AsoAndCpaTaskListActivity activity;

	TabPageChangeListener(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0: activity.superiorTab.setSelected(true);
				activity.experienceTab.setSelected(false);
				activity.signTab.setSelected(false);
				// With padding 150 and step 360, the targets are x = 150, 510 and 870 for pages 0,
				// 1 and 2.
				activity.animation = new TranslateAnimation(activity.indicatorOffset, activity.padding, 0, 0);
				activity.indicatorOffset = activity.padding;
				break;
			case 1: activity.superiorTab.setSelected(false);
				activity.experienceTab.setSelected(true);
				activity.signTab.setSelected(false);
				activity.animation = new TranslateAnimation(activity.indicatorOffset, activity.padding + activity.step, 0, 0);
				activity.indicatorOffset = activity.padding + activity.step;
				break;
			case 2: activity.superiorTab.setSelected(false);
				activity.experienceTab.setSelected(false);
				activity.signTab.setSelected(true);
				activity.animation = new TranslateAnimation(activity.indicatorOffset, activity.padding + activity.step * 2, 0, 0);
				activity.indicatorOffset = activity.padding + activity.step * 2;
				break;
		}
		// A translate animation moves only the drawing, not the view's layout; fillAfter keeps the
		// underline drawn at the target, and indicatorOffset remembers that spot.
		activity.animation.setFillAfter(true);
		activity.animation.setDuration(200);
		activity.cursor.startAnimation(activity.animation);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
