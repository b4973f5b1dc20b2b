/*
 * Pager adapter over a fixed list of prebuilt views: each page adds its list view to the container
 * and removing a page detaches it, so the views are reused rather than recreated.
 */
package com.tordator.duck.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Viewpager适配器
 */
class ViewPagerAdapter extends PagerAdapter {

	final TransferOutToWXActivity activity;
	final List<View> views;

	ViewPagerAdapter(TransferOutToWXActivity activity, List<View> views) {
		this.activity=activity;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned object is the view itself, which is what lets isViewFromObject compare by
		// identity.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Reference equality works because instantiateItem returns the page view as its key
		// object.
		return arg0 == arg1;
	}
}
