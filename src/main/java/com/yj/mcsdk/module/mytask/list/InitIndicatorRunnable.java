/*
 * Computes the tab-indicator geometry and places the underline under the first of three equal
 * tabs, storing every value on the activity for MyTaskPageChangeListener to reuse.
 */
package com.yj.mcsdk.module.mytask.list;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;

class InitIndicatorRunnable implements Runnable {

	final MyTaskActivity activity;

	InitIndicatorRunnable(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//测量
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		activity.underlineView.measure(width, height);
		activity.underlineWidth = activity.underlineView.getWidth();
		activity.displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
		activity.screenWidth = activity.displayMetrics.widthPixels;
		//移动偏移量
		activity.tabOffset = ((activity.screenWidth / 3) - activity.underlineWidth) / 2;
		//每个选项宽度
		activity.tabStep = activity.tabOffset * 2 + activity.underlineWidth;
		// From and to are both tabOffset, so this animation only holds the underline under the
		// first tab.
		activity.indicatorAnimation = new TranslateAnimation(activity.tabOffset, activity.tabOffset, 0, 0);
		activity.indicatorAnimation.setFillAfter(true);
		activity.indicatorAnimation.setDuration(200);
		activity.underlineView.setAnimation(activity.indicatorAnimation);
	}
}
