/*
 * Works out the tab underline's geometry from its width and the screen width, stores it on the
 * activity for TabPageChangeListener, and places the underline under the first tab.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;

class TabIndicatorRunnable implements Runnable {
	private final AsoAndCpaTaskListActivity activity;

	TabIndicatorRunnable(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		activity.cursor.measure(w,h);
		// getWidth gives the width from the last layout pass, which the post from initView ensures
		// has run.
		activity.indicatorWidth = activity.cursor.getWidth();
		activity.metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.metrics);
		activity.screenWidth = activity.metrics.widthPixels;
		// Center the underline within one third of the screen width
		activity.padding = (activity.screenWidth / 3 - activity.indicatorWidth) / 2;
		activity.step = activity.padding * 2 + activity.indicatorWidth;
		// Starts and ends at padding, so the underline simply jumps under the first tab; fillAfter
		// keeps it there after the 200 ms.
		activity.animation = new TranslateAnimation(activity.padding, activity.padding, 0, 0);
		activity.animation.setFillAfter(true);
		activity.animation.setDuration(200);
		activity.cursor.startAnimation(activity.animation);
	}
}
