/*
 * Serves the activity's prebuilt page views to the pager: a page is attached to the container when
 * the pager asks for it and detached when the pager drops it, and the view itself is the page key.
 */
package com.tordator.duck.gold_race;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages are the activity's two period views, built once in onCreate.
 */
class GoldRacePagerAdapter extends PagerAdapter {
    final GoldRaceActivity activity;

    GoldRacePagerAdapter(GoldRaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
