/*
 * Serves the activity's prebuilt page views to the ViewPager: each view is both the page and its
 * key object, so isViewFromObject is an identity check.
 */
package com.yj.mcsdk.module.mytask.list;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MyTaskPagerAdapter extends PagerAdapter {

	final MyTaskActivity activity;

	MyTaskPagerAdapter(MyTaskActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Only detaches the view; it stays in pages and is added again by instantiateItem when the
		// pager returns to that position.
		container.removeView(activity.pages.get(position));
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		container.addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}
