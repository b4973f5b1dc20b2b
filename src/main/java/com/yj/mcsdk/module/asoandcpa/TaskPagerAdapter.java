/*
 * Serves the three pre-inflated page views held by the activity to the task ViewPager, adding and
 * removing the same view objects rather than building new ones.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TaskPagerAdapter extends PagerAdapter {
	private final AsoAndCpaTaskListActivity activity;

	TaskPagerAdapter(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.views.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// Each page's key object is its view, as returned by instantiateItem.
		return view == o;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// The views stay in the activity's list after removal, so a page scrolled back into range
		// gets the same view and its state.
		container.addView(activity.views.get(position));
		return activity.views.get(position);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView(activity.views.get(position));
	}
}
