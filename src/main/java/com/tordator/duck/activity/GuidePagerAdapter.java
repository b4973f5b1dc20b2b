/*
 * Pager adapter for the guide screens, with one page for each entry of the activity's guideImages
 * array. Each page is inflated, gets its image as the background of its iv view, and is added to
 * the container. The view itself is returned as the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.tordator.duck.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly a few lines
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_guide_finish_button_layout,container,false);
        View tv_login = view.findViewById(R.id.iv);
        // Only the last page is clickable. With three images, only position 2 gets the login
        // listener.
        if(position==activity.guideImages.length-1){
            tv_login.setOnClickListener(new GuideLoginClickListener(this));
        }
        tv_login.setBackgroundResource(activity.guideImages[position]);
        container.addView(view);
        return view;
    }
}
