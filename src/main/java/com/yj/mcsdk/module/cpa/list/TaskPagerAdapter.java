/*
 * Serves the activity's two prebuilt page views to the main pager. Each view is returned as its
 * own page key, so isViewFromObject compares identity. destroyItem removes the view so a later
 * instantiateItem can add it again, since a view can have only one parent.
 */
package com.yj.mcsdk.module.cpa.list;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TaskPagerAdapter extends PagerAdapter {
    final CpaTaskListActivity activity;

    TaskPagerAdapter(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
}
