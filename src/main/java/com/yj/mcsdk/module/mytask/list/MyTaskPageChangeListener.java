/*
 * Keeps the tab selection and the underline in step with the pager: on each page selection it
 * marks only the matching tab selected and animates the underline from its last offset to that
 * tab's offset.
 */
package com.yj.mcsdk.module.mytask.list;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class MyTaskPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyTaskActivity activity;

	MyTaskPageChangeListener(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				activity.auditingTab.setSelected(true);
				activity.completeTab.setSelected(false);
				activity.failTab.setSelected(false);
				// Target offsets are tabOffset + index * tabStep; with tabOffset 150 and tabStep
				// 360 they are 150, 510 and 870.
				activity.indicatorAnimation = new TranslateAnimation(activity.currentOffset, activity.tabOffset, 0, 0);
				// Saved so the next animation starts where this one ends.
				activity.currentOffset = activity.tabOffset;
				break;
			case 1:
				activity.auditingTab.setSelected(false);
				activity.completeTab.setSelected(true);
				activity.failTab.setSelected(false);
				activity.indicatorAnimation = new TranslateAnimation(activity.currentOffset, activity.tabOffset + activity.tabStep, 0, 0);
				activity.currentOffset = activity.tabOffset + activity.tabStep;
				break;
			case 2:
				activity.auditingTab.setSelected(false);
				activity.completeTab.setSelected(false);
				activity.failTab.setSelected(true);
				activity.indicatorAnimation = new TranslateAnimation(activity.currentOffset, activity.tabOffset + (activity.tabStep * 2), 0, 0);
				activity.currentOffset = activity.tabOffset + (activity.tabStep * 2);
				break;
		}
		// setFillAfter keeps the underline at the target once the 200 ms animation ends.
		activity.indicatorAnimation.setFillAfter(true);
		activity.indicatorAnimation.setDuration(200);
		activity.underlineView.setAnimation(activity.indicatorAnimation);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
